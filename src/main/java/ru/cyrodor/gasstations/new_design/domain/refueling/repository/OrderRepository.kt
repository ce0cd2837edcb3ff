/*
 * Declares an order contract with two suspend steps: calculate turns OrderData into a
 * CalculatedOrder, and create builds an OrderDomain from CreateOrderParams, each result wrapped in
 * Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.repository

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrder
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CreateOrderParams
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderData

interface OrderRepository {

    suspend fun calculate(details: OrderData): Outcome<CalculatedOrder>

    suspend fun create(params: CreateOrderParams): Outcome<OrderDomain>
}
