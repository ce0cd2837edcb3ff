/*
 * Backs the gas station search screen. It exposes sorted fuel and feature type lists read from the
 * database, and it publishes search results through gasStations. Each call to getFilteredData
 * cancels the running search and queries the station DAO on the IO dispatcher. If no user location
 * is given, the results are ordered by station number. Otherwise each station gets a distance and
 * the list is ranked by how closely its number matches the query.
 */
package ru.cyrodor.gasstations.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.mapkit.geometry.Point
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.helpers.DistanceHelper
import ru.cyrodor.gasstations.models.gasStation.GasStationWithDistance
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType

class SearchViewModel : ViewModel() {
    private val gasStationsDatabase = GasStationsDatabase.getInstance()

    /**
     * These are observable lists set up in init. The suspend getters below return a single list
     * instead.
     */
    var fuelTypes: LiveData<List<FuelType>>
    var featureTypes: LiveData<List<FeatureType>>

    init {
        fuelTypes = gasStationsDatabase.fuelTypeDao().getAllFuelTypesSorted()
        featureTypes = gasStationsDatabase.featureTypeDao().getAllFeatureTypesSorted()
    }

    /**
     * Only getFilteredData writes this, on the main dispatcher of viewModelScope. It holds no
     * value until the first search completes.
     */
    val gasStations = MutableLiveData<List<GasStationWithDistance>>()

    private var searchJob: Job? = null

    fun cancelSearch() {
        searchJob?.cancel()
    }

    fun getFilteredData(query: String, userPoint: Point?) {
        // Cancelling first stops an older, slower search from overwriting newer results once its
        // withContext call resumes.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val gasStations = searchGasStationsFromDB(query)
            gasStations.also {
                this@SearchViewModel.gasStations.value =
                    if (userPoint == null) {
                        it.sortedBy { gasStation -> gasStation.gasStation.number }
                    } else {
                        setDistanceAndSortGasStations(gasStations, userPoint, query)
                    }
            }
        }
    }

    suspend fun getFuelTypes(): List<FuelType> {
        return withContext(Dispatchers.IO) {
            gasStationsDatabase.fuelTypeDao().getFuelTypesSorted()
        }
    }

    suspend fun getFeatureTypes(): List<FeatureType> {
        return withContext(Dispatchers.IO) {
            gasStationsDatabase.featureTypeDao().getFeatureTypesSorted()
        }
    }

    private suspend fun searchGasStationsFromDB(query: String): List<GasStationWithDistance> {
        return withContext(Dispatchers.IO) {
            gasStationsDatabase.gasStationDao().searchGasStations(query)
        }
    }

    private suspend fun setDistanceAndSortGasStations(
        gasStations: List<GasStationWithDistance>,
        userPoint: Point,
        query: String
    ): List<GasStationWithDistance> {
        return withContext(Dispatchers.Default) {
            for (gasStation in gasStations)
                // This writes distanceInKm into the passed objects, so the sorted list holds those
                // same objects with their distances filled in.
                gasStation.distanceInKm = DistanceHelper.calculateDistanceInKilometers(
                    userPoint.latitude,
                    userPoint.longitude,
                    gasStation.gasStation.lat,
                    gasStation.gasStation.lon
                )

            // Exact number match first, then prefix match, then substring match, then by distance
            gasStations.sortedWith(
                compareByDescending<GasStationWithDistance> { it.gasStation.number.toString() == query }
                    .thenBy {
                        val number = it.gasStation.number.toString()
                        // For query "12": station 12 is placed first by the exact-match key.
                        // Station 120 scores 0, 312 scores 1 and 45 scores 2. Ties are ordered by
                        // distance.
                        when {
                            number.startsWith(query) -> 0
                            number.contains(query) -> 1
                            else -> 2
                        }
                    }.thenBy { it.distanceInKm }
            )
        }
    }
}
