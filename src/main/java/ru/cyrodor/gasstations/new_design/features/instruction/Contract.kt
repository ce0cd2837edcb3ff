/*
 * Defines the instruction screen's contract: a state holding the one InstructionContent to show, a
 * single close-click event, and a screen type that renders that state and emits those events.
 */
package ru.cyrodor.gasstations.new_design.features.instruction

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.instruction.models.InstructionContent

interface Contract {

    data class State(val content: InstructionContent): ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object CloseClick : Event
    }

    interface Screen: ActionableScreen<Event, State>
}
