/*
 * Loads a full GasStation for an id through DataRefuelingRepository.getFullDetailsGasStationFromBD
 * and returns its Outcome unchanged, adding no caching or fallback at this layer.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.gasstation.GasStation
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.DataRefuelingRepository

class GetFullGasStationUseCase(private val repository: DataRefuelingRepository) {
    suspend operator fun invoke(id: String): Outcome<GasStation> {
        return repository.getFullDetailsGasStationFromBD(id)
    }
}
