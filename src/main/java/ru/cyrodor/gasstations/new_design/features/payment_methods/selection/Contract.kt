/*
 * Describes the state, events and side effects of a bank card selection screen in an MVI setup:
 * the screen sends Events for user actions, renders the State it receives, and handles Effects as
 * one-off outcomes such as showing an error, opening an addition form or proceeding with the
 * chosen card.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.selection

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.payment_methods.selection.models.BankCardListItem

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * bankCards defaults to null rather than an empty list, so "no list given" and "empty list"
     * remain distinct values.
     */
    data class State(
        val isLoading: Boolean = false,
        val bankCards: List<BankCardListItem>? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        data object AddBankCard : Event

        data class BankCardSelect(val bankCard: BankCardListItem.BankCard) : Event

        data object ConfirmSelectedBankCard : Event
    }

    sealed interface Effect : SideEffect {

        data class ShowError(val message: ErrorMessage) : Effect

        data class ShowAdditionForm(val form: String) : Effect

        data object ProceedWithSelectedBankCard : Effect
    }
}
