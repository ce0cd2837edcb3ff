package ru.cyrodor.gasstations.new_design.features.refueling.instructions

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

/**
 * MVI contract of the refueling instructions screen: the screen emits only CloseClick, and it
 * renders a State holding the instruction lines, which is empty by default.
 */
interface Contract {
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object CloseClick : Event
    }

    interface Screen : ActionableScreen<Event, State>

    data class State(
        val instructions: List<String> = emptyList(),
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State
}
