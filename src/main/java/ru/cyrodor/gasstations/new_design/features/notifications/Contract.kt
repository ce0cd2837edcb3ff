/*
 * Declares the notifications screen's MVI contract: the screen exchanges State and Event through
 * ActionableScreen, and ShowError effects carry errors to it.
 */
package ru.cyrodor.gasstations.new_design.features.notifications

import ru.cyrodor.gasstations.new_design.domain.user.notifications.models.Notification
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * Both fields have defaults, so State() means not loading and no list yet (null, not empty).
     */
    data class State(
        val isLoading: Boolean = false,
        val notifications: List<Notification>? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event: ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        /**
         * Refresh carries no data, so one object instance serves every request.
         */
        data object Refresh: Contract.Event

    }

    sealed interface Effect: SideEffect {
        data class ShowError(
            val error: ErrorMessage
        ) : Effect

    }
}
