/*
 * Fetches a single order by its id through RefuelingRepository.getOrder.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.RefuelingRepository

class ProcessRefuelingUseCase(
    private val repository: RefuelingRepository
) {
    /**
     * A successful Outcome may carry null, so callers must tell a missing order apart from a
     * failed request.
     */
    suspend operator fun invoke(orderId: String): Outcome<OrderDomain?> {
        return repository.getOrder(orderId)
    }
}
