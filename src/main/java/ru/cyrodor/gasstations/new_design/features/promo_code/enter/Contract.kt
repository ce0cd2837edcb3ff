/*
 * Defines the contract for the promo code entry screen: the state holds only a loading flag, the
 * one event carries the typed code, and the effects report success or an error.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code.enter

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {
    data class State(
        val isLoading: Boolean = false,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class ApplyClick(val code: String) : Event
    }

    sealed interface Effect : SideEffect {
        /**
         * Success carries the applied code together with a title for display.
         */
        data class ShowSuccess(
            val code: String,
            val title: String,
        ) : Effect

        data class ShowError(val message: ErrorMessage) : Effect
    }

    interface Screen : ActionableScreen<Event, State>
}
