/*
 * Decides which refuel location state to show for a station by checking, in order, whether the
 * accuracy check is switched off, whether location can be used at all, and how far the user is
 * from the station. The private distance helper supplies the metre count for the fixed-radius
 * branch.
 */
package ru.cyrodor.gasstations.new_design.features.refueling

import android.location.Location
import ru.cyrodor.gasstations.new_design.domain.location.models.Location as UserLocation
import ru.cyrodor.gasstations.new_design.features.refueling.model.LocationState
import ru.cyrodor.gasstations.new_design.features.refueling.model.RefuelAccuracy

object GeoUtils {
    /**
     * Location.distanceBetween writes the distance in metres into the first slot of the array, and
     * the fraction is dropped, so 49.9 m becomes 49.
     */
    private fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Int {
        val res = FloatArray(1)
        Location.distanceBetween(lat1, lon1, lat2, lon2, res)
        return res[0].toInt()
    }

    fun computeLocationState(
        gasLat: Double,
        gasLon: Double,
        user: UserLocation?,
        isLocationServiceEnabled: Boolean,
        hasPermission: Boolean,
        accuracyConfig: RefuelAccuracy
    ): LocationState {
        // Disabled is checked before the service and permission checks, so a disabled check gives
        // WithoutCheck even when location is off.
        if (accuracyConfig is RefuelAccuracy.Disabled) return LocationState.WithoutCheck

        if (!isLocationServiceEnabled || !hasPermission) return LocationState.LocationOff

        // With service and permission on but no user position yet, the result is LocationOn(null),
        // meaning no known distance.
        return user?.let {
            when (accuracyConfig) {
                is RefuelAccuracy.Fixed -> {
                    val distanceM = distanceMeters(it.latitude, it.longitude, gasLat, gasLon)
                    // The limit counts as in place: with a distance of 100, a user 100 m away gets
                    // AlreadyInPlace and one 101 m away gets LocationOn(101).
                    if (distanceM <= accuracyConfig.distance)
                        LocationState.AlreadyInPlace
                    else
                        LocationState.LocationOn(distanceM)
                }
                RefuelAccuracy.Disabled -> LocationState.WithoutCheck
            }
        } ?: LocationState.LocationOn(null)
    }
}
