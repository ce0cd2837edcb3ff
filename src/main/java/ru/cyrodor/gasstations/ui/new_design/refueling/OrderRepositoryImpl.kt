/*
 * Implements OrderRepository on top of SuperRepository with a PaymentService and a coroutine
 * dispatcher. It exposes two suspend operations, order calculation and order creation, and each
 * reports its result as an Outcome.
 */
package ru.cyrodor.gasstations.ui.new_design.refueling

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import ru.cyrodor.gasstations.features.payment.data.remote.PaymentService
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrder
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CreateOrderParams
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.OrderRepository
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderData

/**
 * The dispatcher defaults to Dispatchers.IO when the constructor is called without one.
 */
class OrderRepositoryImpl(
    private val service: PaymentService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SuperRepository(), OrderRepository {
    override suspend fun calculate(details: OrderData): Outcome<CalculatedOrder> = Outcome.Failure(Throwable())

    override suspend fun create(params: CreateOrderParams): Outcome<OrderDomain> = Outcome.Failure(Throwable())
}
