/*
 * Defines the state, user events and one-off effects passed between the bonus-spending screen and
 * its view model. State holds the values to display plus SingleEvent triggers. Events carry clicks
 * into the view model, and Effects carry errors and the confirmed or reset amount back out.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.spend

import androidx.annotation.StringRes
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent

interface Contract {

    /**
     * usedBonuses is kept as text for the input field. The nullable SingleEvent fields stay null
     * until the view model fires them.
     */
    data class State(
        val totalBonuses: Double = 0.0,
        val usedBonuses: String? = null,

        @StringRes
        val buttonTextRes: Int? = null,

        @StringRes
        val errorTextRes: Int? = null,

        val shouldShowBonusNotEnteredError: Boolean = false,

        val bonusesNotEnteredError: SingleEvent<Unit>? = null,
        val resetBonusNotEnteredError: SingleEvent<Unit>? = null,

        val useAllBonuses: SingleEvent<Unit>? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        /**
         * bonuses is the raw field text and may be null or blank; the view model does the parsing.
         */
        data class ConfirmEnteredBonusesClick(val bonuses: String?) : Event
        data object UseAllBonusesClick : Event
    }

    sealed interface Effect : SideEffect {
        data class ShowError(val message: ErrorMessage) : Effect
        data class TransmitBonuses(val bonuses: Int) : Effect
        data object ResetBonuses : Effect
    }

    interface Screen : ActionableScreen<Event, State>

}
