/*
 * Flips a gas station's favorite state by calling the repository's add or remove method.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors

import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository

class ToggleFavoriteStatusUseCase(
    private val repository: GasStationRepository
) {
    /**
     * isFavorite is the current state: true removes the station from favorites and false adds it.
     */
    suspend operator fun invoke(id: String, isFavorite: Boolean) {
        if (isFavorite) repository.removeGasStationFromFavorites(id)
        else repository.addGasStationToFavorites(id)
    }
}
