/*
 * Creates an order through RefuelingRepository.createOrder, for either refueling OrderData or
 * charging ChargingData, and returns the repository's Outcome of OrderDomain without changing it.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.RefuelingRepository
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingData
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderData

class CreateOrderUseCase(
    private val repository: RefuelingRepository,
) {
    suspend operator fun invoke(orderData: OrderData): Outcome<OrderDomain> {
        return repository.createOrder(orderData)
    }
    /**
     * The overload is chosen by the argument's static type at compile time, and each one hands its
     * argument straight to createOrder.
     */
    suspend operator fun invoke(orderData: ChargingData): Outcome<OrderDomain> {
        return repository.createOrder(orderData)
    }
}
