/*
 * Possible outcomes of a proximity check. Only LocationOn carries data: a distance in meters, null
 * when it is unknown.
 */
package ru.cyrodor.gasstations.new_design.domain.location

sealed interface ProximityStatus {
    data object AlreadyInPlace : ProximityStatus
    data object LocationOff : ProximityStatus
    data object WithoutConfirmation : ProximityStatus
    data class LocationOn(val distanceMeters: Int?) : ProximityStatus
}
