/*
 * Returns the fuel prices for an id through DataRefuelingRepository.getPrice; the list inside the
 * Outcome is passed back without filtering.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPrice
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.DataRefuelingRepository

class GetFuelPriceByIdUseCase(private val repository: DataRefuelingRepository) {
    suspend operator fun invoke(id: String): Outcome<List<FuelPrice>> {
        return repository.getPrice(id)
    }
}
