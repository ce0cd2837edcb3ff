package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelTypeWithPrice
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.DataRefuelingRepository

class GetFuelTypesWithPricesUseCase(
    private val refuelingRepository: DataRefuelingRepository,
) {
    suspend operator fun invoke(gasStationId: String): Outcome<List<FuelTypeWithPrice>> {
        // The local variable adds no mapping or filtering, so empty lists and failures pass
        // straight through.
        val result = refuelingRepository.getFuelTypesWithPrices(gasStationId)
        return result
    }
}
