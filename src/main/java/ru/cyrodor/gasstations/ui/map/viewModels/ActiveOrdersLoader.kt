/*
 * Fetches the active payment orders from the pay repository on each call and returns the API
 * response unchanged to the caller.
 */
package ru.cyrodor.gasstations.ui.map.viewModels

import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

/**
 * Load active orders for payments.
 */
private class ActiveOrdersLoader() {
    suspend operator fun invoke(): ApiResponse<List<Order>> {
        return RepositoryProvider.providePayRepository().getActiveOrders()
    }
}
