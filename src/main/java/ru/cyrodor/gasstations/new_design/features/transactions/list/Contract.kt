/*
 * Declares the MVI contract for the transaction list screen: the screen takes Events and renders
 * State, while one-off Effects carry errors and requests to show a transaction's details. A date
 * selection carries both its list position and the date, and payload-free events live in the
 * Stateless enum.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list

import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionDateUi
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionUi
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionsDatesUi
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionsOnDateUi

internal interface Contract {

    interface Screen : ActionableScreen<Event, State>

    interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        data class DateSelected(val position: Int, val date: TransactionDateUi) : Event

        data class TransactionSelected(val transaction: TransactionUi) : Event

        /**
         * Payload-free events are enum constants, so each one is a single shared instance.
         */
        enum class Stateless : Event {
            DATE_CENTERED
        }

    }

    /**
     * Every field defaults to null or false, so State() with no arguments describes a screen with
     * no dates and no transactions.
     */
    data class State(
        val dates: TransactionsDatesUi? = null,
        val shouldCenteringOnSpecificDate: Boolean = false,
        val isTransactionsLoadingForSpecificDate: Boolean = false,
        val transactionsOnDate: TransactionsOnDateUi? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    interface Effect : SideEffect {

        data class ShowError(val error: ErrorMessage) : Effect

        /**
         * Unlike TransactionSelected, which holds a TransactionUi, this effect carries the domain
         * Transaction.
         */
        data class ShowDetails(val transaction: Transaction) : Effect
    }
}
