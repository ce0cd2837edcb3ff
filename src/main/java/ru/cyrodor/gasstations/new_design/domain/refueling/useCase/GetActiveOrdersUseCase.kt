/*
 * Lists active orders through RefuelingRepository.getActiveOrders, with the return type inferred
 * from that call.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.refueling.repository.RefuelingRepository

class GetActiveOrdersUseCase(
    private val repository: RefuelingRepository
) {
    suspend operator fun invoke() = repository.getActiveOrders()
}
