/*
 * Loads the dispensers for an id through DataRefuelingRepository.loadDispensers; the Outcome holds
 * a list, so one id can yield several dispensers or none.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenser
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.DataRefuelingRepository

class GetFuelDispenserByIdUseCase(private val repository: DataRefuelingRepository) {
    suspend operator fun invoke(id: String): Outcome<List<FuelDispenser>> {
        return repository.loadDispensers(id)
    }
}
