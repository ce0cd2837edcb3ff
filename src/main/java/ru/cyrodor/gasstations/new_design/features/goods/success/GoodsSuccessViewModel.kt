/*
 * Builds the purchase-success screen for one finished order and turns clicks into one-shot
 * effects. A coroutine started at construction groups the order's products by id, gives the first
 * groups their own rows and folds the rest into one summary row. It then publishes a Content state
 * with the shop number, currency and the order's creation date and time. Until then, screenState
 * holds Initial.
 */
package ru.cyrodor.gasstations.new_design.features.goods.success

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.extensions.format
import ru.cyrodor.gasstations.new_design.domain.goods.interactors.GetProductTitleByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.order.models.create.Order
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.goods.success.models.PurchasedProductLstItem

internal class GoodsSuccessViewModel(
    private val shop: Shop,
    private val order: Order,
    private val getProductTitle: GetProductTitleByIdUseCase,
) : BaseMviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    private companion object {
        /**
         * Number of product groups that get their own row; every group after them goes into the
         * single summary row.
         */
        @Deprecated("not ready")
        const val PRODUCTS_IN_RECEIPT = 2
    }

    class Factory(
        private val shop: Shop,
        private val order: Order,
        private val getProductsTitle: GetProductTitleByIdUseCase
    ) : ViewModelProvider.Factory {
        /**
         * The result is cast to T without checking modelClass, so this factory always returns a
         * GoodsSuccessViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GoodsSuccessViewModel(shop, order, getProductsTitle) as T
        }
    }

    private val _screenState = MutableStateFlow<Contract.State>(Contract.State.Initial)
    override val screenState: StateFlow<Contract.State> = _screenState.asStateFlow()

    init {
        viewModelScope.launch {
            // groupBy keeps the order in which ids first appear, so that order decides which
            // products get their own rows. If products is null, the list stays empty and Content
            // is still published.
            val lst = mutableListOf<PurchasedProductLstItem>()

            // The first products are listed one by one, the rest are collapsed into a single row
            order.products?.groupBy { it.id }?.let { groupByProductId ->
                groupByProductId
                    .entries
                    .take(PRODUCTS_IN_RECEIPT)
                    .forEach { (productId, productLst) ->
                        val title = getProductTitle(productId).orEmpty()
                        // Repeated entries for one id are merged: quantities 1 and 2 give a row
                        // quantity of 3.
                        val quantity = productLst.sumOf { it.quantity }
                        // Each entry uses pricePaid when it is set and price otherwise, so two
                        // units at pricePaid 50 add 100.
                        val totalCost = productLst.sumOf { it.quantity * (it.pricePaid ?: it.price) }
                        lst += PurchasedProductLstItem.ProductUi(id = productId, title = title, quantity = quantity, total = totalCost, currency = shop.currency)
                    }
                groupByProductId
                    .entries
                    .drop(PRODUCTS_IN_RECEIPT)
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        // Here quantity counts product groups, not units. For groups A, B, C and
                        // D, A and B get rows, and this row gets quantity 2 and the combined cost
                        // of C and D.
                        lst += PurchasedProductLstItem.OtherProductsUi(
                            quantity = it.size,
                            totalCost = it.sumOf { entry -> entry.value.sumOf { elem -> elem.quantity.toDouble()*(elem.pricePaid ?: elem.price) } },
                            currency = shop.currency
                        )
                    }
            }

            _screenState.value = Contract.State.Content(
                objectNumber = shop.number,
                currency = shop.currency,
                purchaseDate = order.created.format("dd MMMM yyyy"),
                purchaseTime = order.created.format("HH:mm"),
                purchasedProducts = lst,
            )
        }
    }

    override fun handleEvent(event: Contract.Event) {
        when(event) {
            // Each click maps to exactly one effect; the state is left unchanged.
            Contract.Event.CloseClick -> sendEffect(Contract.Effect.CloseGoodsFlow)
            Contract.Event.TransactionDetailsClick -> sendEffect(Contract.Effect.ShowTransactions)
        }
    }
}
