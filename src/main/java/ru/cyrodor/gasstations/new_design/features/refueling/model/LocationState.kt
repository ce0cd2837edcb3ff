/*
 * Closed set of four location outcomes; only LocationOn carries data, a distance in meters that
 * may be null.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

sealed class LocationState {
    data object AlreadyInPlace : LocationState()
    data object LocationOff: LocationState()
    data class LocationOn(val distanceMeters: Int?) : LocationState()
    data object WithoutCheck : LocationState()
}
