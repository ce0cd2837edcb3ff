/*
 * Delegates charging order calculation to RefuelingRepository, forwarding every argument in the
 * same order and returning its Outcome unchanged, so handling success or failure is left to the
 * caller.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.interactors

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.RefuelingRepository
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType

class CalcChargingOrderUseCase(
    private val repository: RefuelingRepository,
) {
    /**
     * No validation happens here, so a zero or negative volume, chargePrice or pointSpending
     * reaches the repository exactly as given.
     */
    suspend operator fun invoke(
        orderType: ChargingAmountType,
        volume: BigDecimal,
        gasStationId: String,
        connectorId: String,
        chargePrice: BigDecimal,
        pointSpending: Int,
    ): Outcome<CalculatedOrderDomain> = repository.calcChargingOrder(
        orderType,
        volume,
        gasStationId,
        connectorId,
        chargePrice,
        pointSpending
    )
}
