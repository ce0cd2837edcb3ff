/*
 * Extends the generic geo object source with gas station operations. It adds streams of all,
 * favorite and search-history stations, and suspend lookups by id, text query or nearest position.
 * It also adds writes that change favorites, search history and fuel prices.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.GeoObjectsRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.NearestGasStation
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelTypeWithPrice

interface GasStationRepository : GeoObjectsRepository {

    fun observeFavoriteGasStations(): Flow<List<GasStation>>

    /**
     * Typed counterpart to the inherited observableGeoObjects stream.
     */
    val observableGasStations: Flow<List<GasStation>>

    fun observeSearchHistory(): Flow<List<GasStation>>

    suspend fun getGasStations(): List<GasStation>

    /**
     * A lookup by id is wrapped in Outcome instead of returning a nullable value.
     */
    suspend fun getGasStationById(id: String): Outcome<GasStation>

    suspend fun getGasStationsByNumberOrAddress(query: String): List<GasStation>

    /**
     * A null result means no nearest station is given for these coordinates.
     */
    suspend fun getNearestGasStationTo(lat: Double, lon: Double): NearestGasStation?

    suspend fun addGasStationToFavorites(id: String)

    suspend fun removeGasStationFromFavorites(id: String)

    suspend fun saveToSearchHistory(gasStationId: String)

    suspend fun clearSearchHistory()

    suspend fun updateGasStationFuelPrices(
        fuelTypesWithPrice: List<FuelTypeWithPrice>
    )
}
