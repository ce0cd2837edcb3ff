/*
 * Declares the suspending order operations the domain needs: pricing a draft, placing an order and
 * fetching one by id, each returning an Outcome that carries either the value or a failure.
 */
package ru.cyrodor.gasstations.new_design.domain.order

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.order.models.calculate.CalculateOrderParams
import ru.cyrodor.gasstations.new_design.domain.order.models.calculate.CalculatedOrder
import ru.cyrodor.gasstations.new_design.domain.order.models.create.CreateOrderParams
import ru.cyrodor.gasstations.new_design.domain.order.models.create.Order

interface OrderRepository {
    suspend fun calculate(params: CalculateOrderParams): Outcome<CalculatedOrder>

    suspend fun create(params: CreateOrderParams): Outcome<Order>

    suspend fun getOrder(id: String): Outcome<Order>
}
