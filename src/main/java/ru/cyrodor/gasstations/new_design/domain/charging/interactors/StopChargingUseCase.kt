/*
 * Stops a charge by cancelling the order with the given id through ChargingRepository, returning
 * Outcome<Unit> so callers learn only success or failure.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.interactors

import ru.cyrodor.gasstations.new_design.domain.charging.ChargingRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class StopChargingUseCase(
    val repository: ChargingRepository
) {
    suspend operator fun invoke(orderId: String): Outcome<Unit> =
        repository.cancelOrder(orderId = orderId)
}
