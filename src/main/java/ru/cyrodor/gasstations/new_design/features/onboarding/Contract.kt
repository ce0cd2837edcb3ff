/*
 * Declares the onboarding screen's MVI contract: the state is a list of step image resource ids,
 * and the only event is a close click.
 */
package ru.cyrodor.gasstations.new_design.features.onboarding

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

internal interface Contract {

    data class State(
        val stepsImages: List<Int>,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    interface Screen : ActionableScreen<Event, State>

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object CloseClick : Event
    }

}
