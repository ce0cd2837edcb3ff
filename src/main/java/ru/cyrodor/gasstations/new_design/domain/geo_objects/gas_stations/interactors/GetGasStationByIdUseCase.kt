/*
 * Thin wrapper that looks up one gas station by id through the repository and returns its Outcome
 * without changing it.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation

class GetGasStationByIdUseCase(
    private val repository: GasStationRepository
) {
    /**
     * Success and failure both come back inside Outcome.
     */
    suspend operator fun invoke(id: String): Outcome<GasStation> =
        repository.getGasStationById(id)
}
