/*
 * Builds the state for the screen shown after a goods purchase succeeds. The initial state holds
 * only the shop's number and currency. A coroutine in viewModelScope then reads the created order
 * once and groups its products by id. It lists the first groups in detail and folds any further
 * groups into a single count and sum. The result is written back with a compare-and-set retry loop
 * and exposed to the view as LiveData. The nested Factory passes the same two collaborators into
 * the constructor.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.extensions.format
import ru.cyrodor.gasstations.features.goods.domain.interactors.GetProductTitleByIdUseCase
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success.models.PurchasedProductUi
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success.models.ScreenState
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController

class GoodsPaymentSuccessViewModel(
        private val orderController: OrderController,
        private val getProductTitle: GetProductTitleByIdUseCase,
) : ViewModel() {

    private val _screenState = MutableStateFlow(ScreenState(
            gasStationNumber = orderController.shop.number,
            currency = orderController.shop.currency,
    ))
    val screenState: LiveData<ScreenState> = _screenState.asLiveData()

    init {
        viewModelScope.launch {
            // Without a created order the coroutine ends, and the state keeps only the station
            // number and currency.
            val order = orderController.createdOrder ?: return@launch

            while (true) {
                val oldState = _screenState.value

                // Lines sharing an id merge into one entry. For example, ids A, A, B, C give three
                // entries, with A's quantities and totals summed.
                val purchasedProducts = order.products?.groupBy { it.id }?.entries
                val newState = oldState.copy(
                        purchaseDate = order.created.format("dd MMMM yyyy"),
                        purchaseTime = order.created.format("HH:mm"),
                        payerContact = order.payerContact,
                        purchasedProducts = purchasedProducts?.take(PRODUCTS_IN_RECEIPT)?.map { entry ->
                            PurchasedProductUi(
                                    id = entry.key,
                                    title = getProductTitle(entry.key) ?: "",
                                    quantity = entry.value.sumOf { it.quantity },
                                    total = entry.value.sumOf {
                                        // pricePaid wins over price when present. For example,
                                        // quantity 2 with pricePaid 45.0 adds 90.0, whatever price
                                        // is.
                                        it.quantity * (it.pricePaid ?: it.price)
                                    },
                                    currency = orderController.shop.currency
                            )
                        },
                        otherPurchasedProducts = purchasedProducts?.drop(PRODUCTS_IN_RECEIPT)?.takeIf { it.isNotEmpty() }?.let {
                            ScreenState.OtherProducts(
                                    quantity = it.size,
                                    totalAmount = it.sumOf { entry ->
                                        entry.value.sumOf { product ->
                                            product.quantity * (product.pricePaid ?: product.price)
                                        }
                                    }
                            )
                        },
                )

                // If the flow changed after oldState was read, compareAndSet fails and the loop
                // rebuilds newState from the fresher value instead of overwriting it.
                if (_screenState.compareAndSet(oldState, newState)) break
            }
        }
    }


    class Factory(
            private val orderController: OrderController,
            private val getProductsTitle: GetProductTitleByIdUseCase,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                GoodsPaymentSuccessViewModel(orderController, getProductsTitle) as T
    }


    private companion object {

        /**
         * The number of product groups listed individually. All later groups are summed into
         * otherPurchasedProducts.
         */
        const val PRODUCTS_IN_RECEIPT = 2
    }
}
