/*
 * Defines the messages the goods showcase screen exchanges with its state holder. The screen sends
 * an Event for each click and draws each State it receives. Effect values carry one-off results:
 * going to checkout with a list of OrderProduct, or showing an ErrorMessage.
 */
package ru.cyrodor.gasstations.new_design.features.goods.showcase

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.OrderProduct
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.goods.showcase.models.ProductUi

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object ResetClick: Event
        /**
         * index is the adapter position reported by the product list, and product is the item
         * shown at that position when it was tapped.
         */
        data class AddProductClick(val index: Int, val product: ProductUi): Event
        data class RemoveProductClick(val index: Int, val product: ProductUi): Event
        data object NextClick: Event
    }

    /**
     * ShowcaseScreen tells null apart from empty: an empty products list shows the empty hint,
     * null shows nothing, and a null totalAmount hides the bottom bar.
     */
    data class State(
        val isLoading: Boolean = false,
        val currency: Currency = Currency.RUB,
        val products: List<ProductUi>? = null,
        val totalAmount: Double? = null,
    ): ru.cyrodor.gasstations.new_design.features.common.mvi.State

    interface Effect : SideEffect {
        data class ProceedToCheckout(val products: List<OrderProduct>) : Effect
        data class ShowError(val message: ErrorMessage) : Effect
    }

}
