/*
 * Forwards an order-price calculation to RefuelingRepository.calcOrder, passing its six arguments
 * in the same order and returning the repository's Outcome unchanged; no validation or rounding
 * happens here.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.RefuelingRepository

class CalcOrderUseCase(
    private val repository: RefuelingRepository,
) {
    /**
     * Takes a BigDecimal volume, a Double price and an Int point count; nothing here converts
     * them, so any mixing of these numeric types is left to calcOrder.
     */
    suspend operator fun invoke(
        type: AmountType,
        volume: BigDecimal,
        fuelTypePrice: Double,
        pointSpending: Int,
        gasStationId: String,
        fuelTypeId: String,
    ): Outcome<CalculatedOrderDomain> {
        return repository.calcOrder(
            type,
            volume,
            fuelTypePrice,
            pointSpending,
            gasStationId,
            fuelTypeId
        )
    }
}
