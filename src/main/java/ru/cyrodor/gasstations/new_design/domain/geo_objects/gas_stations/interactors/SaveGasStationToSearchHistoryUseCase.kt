/*
 * Records a gas station id in the search history through a single repository call.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors

import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository

class SaveGasStationToSearchHistoryUseCase(
    private val repository: GasStationRepository
) {
    /**
     * Only the id is passed on; nothing here checks that the station exists.
     */
    suspend operator fun invoke(id: String) {
        repository.saveToSearchHistory(id)
    }
}
