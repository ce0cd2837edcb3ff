/*
 * Looks up the gas station nearest to the user's point in the local database and posts it, paired
 * with that point, to the view model.
 */
package ru.cyrodor.gasstations.ui.map.viewModels

import com.yandex.mapkit.geometry.Point
import ru.cyrodor.gasstations.models.SearchFilter

/**
 * Load nearest gas station for user point.
 */
private class NearestGasStationLoader(
    private val userPoint: Point?,
    private val model: MapViewModel,
    private val searchFilter: SearchFilter
) {

    suspend operator fun invoke() {
        if (userPoint == null) {
            // With no known location, observers receive null rather than a station result.
            model._nearestGasStation.postValue(null)
        } else {
            val gasStation = model.getNearestGasStationFromDB(
                searchFilter,
                userPoint
            )
            model._nearestGasStation.postValue(
                MapViewModel.NearestGasStation(
                    gasStation,
                    userPoint
                )
            )
        }
    }
}
