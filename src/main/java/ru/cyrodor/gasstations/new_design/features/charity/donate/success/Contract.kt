/*
 * Defines the success step's MVI types: a single close-click event, and a state whose bonus count
 * is null until the fragment supplies one.
 */
package ru.cyrodor.gasstations.new_design.features.charity.donate.success

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

interface Contract {

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object CloseClick : Event
    }

    data class State(
        val bonuses: Int? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    interface Screen : ActionableScreen<Event, State>
}
