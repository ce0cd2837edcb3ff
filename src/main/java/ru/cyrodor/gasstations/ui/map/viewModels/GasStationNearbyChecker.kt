package ru.cyrodor.gasstations.ui.map.viewModels

import com.yandex.mapkit.geometry.Point

/**
 * Emits ids of gas stations within the radius around the user;
 * an empty list when the user point is unknown.
 */
private class GasStationNearbyChecker(
    private val userPoint: Point?,
    private val model: MapViewModel,
    private val radiusInMeters: Double
) {

    suspend operator fun invoke() {
        if (userPoint == null) {
            // Unknown location emits an empty list so old ids are replaced.
            model._nearestGasStationIdForMysteryShopper.emit(listOf())
        } else {
            model.filterGasStation(userPoint.latitude, userPoint.longitude, radiusInMeters) {
                // tryEmit never suspends; ids are dropped if the flow lacks room.
                model._nearestGasStationIdForMysteryShopper.tryEmit(it.map { it.id })
            }
        }
    }
}
