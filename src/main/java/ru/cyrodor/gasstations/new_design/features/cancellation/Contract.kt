/*
 * Defines the MVI contract for the cancellation screen. The state carries string resource ids and
 * an optional bonus amount, and the events are the two button clicks.
 */
package ru.cyrodor.gasstations.new_design.features.cancellation

import androidx.annotation.StringRes
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

interface Contract {

    /**
     * usedBonuses is read only when secondaryText is set, and a value of 0.0 hides the secondary
     * hint.
     */
    data class State(
        @StringRes
        val title: Int,
        @StringRes
        val primaryText: Int,
        @StringRes
        val secondaryText: Int? = null,
        @StringRes
        val cancelButtonText: Int,
        val usedBonuses: Double? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object ConfirmClick : Event

        data object CancelClick : Event
    }

    /**
     * Binds this screen's Event and State to the shared ActionableScreen contract.
     */
    interface Screen : ActionableScreen<Event, State>
}
