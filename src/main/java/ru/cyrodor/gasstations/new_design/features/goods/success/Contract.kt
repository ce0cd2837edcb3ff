/*
 * Declares the MVI types for the purchase success screen. The screen emits two click events and
 * renders either an empty initial state or the purchase content. Two side effects name closing the
 * goods flow and opening the transaction list.
 */
package ru.cyrodor.gasstations.new_design.features.goods.success

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.goods.success.models.PurchasedProductLstItem

internal interface Contract {

    interface Screen : ActionableScreen<Event, State>

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        data object CloseClick : Event

        data object TransactionDetailsClick : Event
    }

    sealed interface State : ru.cyrodor.gasstations.new_design.features.common.mvi.State {

        data object Initial : State

        /**
         * Content holds what render shows: the preformatted time and date strings, the station
         * number and the product rows.
         */
        data class Content(
            val objectNumber: Int,
            val currency: Currency,
            val purchaseDate: String,
            val purchaseTime: String,
            val purchasedProducts: List<PurchasedProductLstItem>,
        ) : State

    }

    /**
     * Effects are one-shot outcomes kept outside State.
     */
    sealed interface Effect : SideEffect {

        data object CloseGoodsFlow : Effect

        data object ShowTransactions : Effect

    }
}
