/*
 * Gets the fuel types with their prices for one gas station from
 * DataRefuelingRepository.getFuelTypesWithPrices.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelTypeWithPrice
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.DataRefuelingRepository

class GetFuelTypesWithPricesUseCase(
    private val refuelingRepository: DataRefuelingRepository,
) {
    /**
     * gasStationId is forwarded as given, and the Outcome reaches the caller unchanged, whether it
     * is a success or a failure.
     */
    suspend operator fun invoke(gasStationId: String): Outcome<List<FuelTypeWithPrice>> {
        return refuelingRepository.getFuelTypesWithPrices(gasStationId)
    }
}
