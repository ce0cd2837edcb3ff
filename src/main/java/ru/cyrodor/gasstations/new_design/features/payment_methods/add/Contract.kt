/*
 * Defines the MVI contract for adding a payment method: State holds the HTML form to show, and
 * Event carries back navigation or an error message.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.add

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

interface Contract {

    data class State(val form: String) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object BackClick : Event
        data class Error(val message: String): Event
    }

    interface Screen : ActionableScreen<Event, State>

}
