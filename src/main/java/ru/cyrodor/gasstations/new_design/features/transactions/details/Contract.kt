/*
 * Declares the MVI contract for the transaction-details screen: the state it renders, the events
 * it accepts, and the side effects it emits. Screen ties the Event and State types together
 * through ActionableScreen.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.transactions.details.models.ReceiptPosition
import ru.cyrodor.gasstations.new_design.features.transactions.details.models.ReceiptUi
import ru.cyrodor.gasstations.new_design.features.transactions.details.models.TransactionGasStationUi

interface Contract {
    /**
     * hasReceipts is derived from receipts only when the state is constructed. copy() keeps the
     * current value, so copy(receipts = listOf(r)) on a default state leaves hasReceipts false
     * unless it is passed explicitly. Both null and an empty list make it false.
     */
    data class State(
        val status: String = "",
        val paymentType: String = "",
        val datetime: String = "",
        val totalSum: CharSequence = "",
        val totalSumNumber: Double = 0.0,
        val acquiredBonuses: String = "",
        val redeemedBonuses: String = "",
        val gasStation: TransactionGasStationUi? = null,
        val receiptPositions: List<ReceiptPosition>? = null,
        val receipts: List<ReceiptUi>? = null,
        val hasReceipts: Boolean = !receipts.isNullOrEmpty(),
        val showReceipts: SingleEvent<List<ReceiptUi>>? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State


    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        /**
         * The link may be null here, while OpenReceipt requires a non-null link.
         */
        data class ShowReceipt(val link: String?) : Event
        data object ReceiptClick : Event
    }

    sealed interface Effect : SideEffect {
        data class OpenReceipt(val link: String) : Effect

        /**
         * Groups effects that carry no data.
         */
        enum class Stateless : Effect {
            SHOW_RECEIPT_OPENING_ERROR
        }
    }

    interface Screen : ActionableScreen<Event, State>
}
