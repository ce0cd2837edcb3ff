/*
 * Works out whether the device is already at a given gas station, or else how far it is from a
 * given point. The lambda gets the device location and maxDistance from checkProximity and returns
 * a ProximityStatus. It filters every station the repository returns down to those within
 * maxDistance of the device.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors

import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation
import ru.cyrodor.gasstations.new_design.domain.location.ProximityManager
import ru.cyrodor.gasstations.new_design.domain.location.ProximityStatus
import ru.cyrodor.gasstations.new_design.domain.location.utils.DistanceHelper

class GetGasStationProximityStatusUseCase(
    private val proximityManager: ProximityManager,
    private val repository: GasStationRepository
) {
    /**
     * The range test compares each station with the device location; maxDistance comes from
     * checkProximity.
     */
    suspend operator fun invoke(id: String, latitude: Double, longitude: Double): ProximityStatus =
        proximityManager.checkProximity { location, maxDistance ->
            val geoObjectFilter: (GasStation) -> Boolean = { geoObject ->
                DistanceHelper.getDistanceBetween(
                    toLat = geoObject.latitude,
                    toLon = geoObject.longitude,
                    fromLat = location.latitude,
                    fromLon = location.longitude
                ) <= maxDistance
            }

            // Already in place only if this station is the single one within range
            val gasStations = repository.getGasStations().filter(geoObjectFilter)
            // With zero stations in range, or two or more, the test fails even if this id is among
            // them.
            if (gasStations.size == 1 && gasStations.firstOrNull()?.id == id) {
                return@checkProximity ProximityStatus.AlreadyInPlace
            }

            // Distance is measured to the latitude and longitude passed in, not to the stored
            // coordinates of the station with this id.
            val distance = DistanceHelper.getDistanceBetween(
                toLat = location.latitude,
                toLon = location.longitude,
                fromLat = latitude,
                fromLon = longitude
            )
            // toInt truncates toward zero, so a distance of 249.8 becomes 249.
            return@checkProximity ProximityStatus.LocationOn(distance.toInt())
        }
}
