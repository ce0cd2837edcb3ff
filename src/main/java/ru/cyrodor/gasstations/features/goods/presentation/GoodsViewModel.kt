/*
 * Keeps the shop and order controller built by the activity, so they survive configuration changes
 * and fragments can read them from the activity scope; the factory hands over the constructor
 * arguments.
 */
package ru.cyrodor.gasstations.features.goods.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.cyrodor.gasstations.features.goods.presentation.common.Shop
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController

class GoodsViewModel(
    val shop: Shop,
    val orderController: OrderController
) : ViewModel() {

    class Factory(
        private val shop: Shop,
        private val orderController: OrderController
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked: this factory returns a GoodsViewModel whatever class is
            // requested.
            @Suppress("UNCHECKED_CAST")
            return GoodsViewModel(
                shop,
                orderController
            ) as T
        }
    }
}
