/*
 * Gives callers the repository's search-history stream as a Flow of gas station lists, passed
 * through without changes.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation

class ObserveGasStationsSearchHistoryUseCase(
    private val repository: GasStationRepository
) {
    /**
     * Not suspending, because it only returns the flow; collecting it is left to the caller.
     */
    operator fun invoke(): Flow<List<GasStation>> =
        repository.observeSearchHistory()
}
