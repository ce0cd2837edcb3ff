/*
 * Sends a list of fuel types with prices to the repository in one update call.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors

import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelTypeWithPrice

class UpdateGasStationFuelPricesUseCase(
    private val repository: GasStationRepository
) {
    /**
     * The whole list goes to the repository in one call, so an empty list is passed on as is.
     */
    suspend operator fun invoke(fuelTypesWithPrice: List<FuelTypeWithPrice>) {
        repository.updateGasStationFuelPrices(fuelTypesWithPrice)
    }
}
