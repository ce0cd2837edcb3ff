/*
 * Runs a text search for gas stations by passing the query to the repository and returning its
 * list unchanged.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors

import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation

class GetGasStationsByQueryUseCase(
    private val repository: GasStationRepository
) {
    /**
     * The query goes through as given, with no trimming or empty-string check here.
     */
    suspend operator fun invoke(query: String): List<GasStation> =
        repository.getGasStationsByNumberOrAddress(query)
}
