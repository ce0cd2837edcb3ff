/*
 * Gives callers the repository's stream of favorite gas stations as a Flow of lists, with no
 * filtering or mapping added.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation

class ObserveFavoriteGasStationsUseCase(
    private val repository: GasStationRepository
) {
    /**
     * Not suspending, because it only hands back the flow; callers collect it to get the lists.
     */
    operator fun invoke(): Flow<List<GasStation>> =
        repository.observeFavoriteGasStations()
}
