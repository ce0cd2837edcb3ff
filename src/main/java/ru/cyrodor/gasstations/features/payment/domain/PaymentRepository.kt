/*
 * Declares the suspending operations that price a draft order, create an order, and fetch an order
 * by id, each reporting failure through Result.
 */
package ru.cyrodor.gasstations.features.payment.domain

import ru.cyrodor.gasstations.features.payment.domain.models.CalculatedOrder
import ru.cyrodor.gasstations.features.payment.domain.models.CreateOrderParams
import ru.cyrodor.gasstations.features.payment.domain.models.Order
import ru.cyrodor.gasstations.features.payment.domain.models.OrderDetails

interface PaymentRepository {
    suspend fun calculate(details: OrderDetails): Result<CalculatedOrder>

    suspend fun create(params: CreateOrderParams): Result<Order>

    suspend fun getOrder(id: String): Result<Order>
}
