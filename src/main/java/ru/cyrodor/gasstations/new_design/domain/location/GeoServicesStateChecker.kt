/*
 * Reports whether geolocation is enabled and permitted, and treats it as ready only when both
 * hold.
 */
package ru.cyrodor.gasstations.new_design.domain.location

interface GeoServicesStateChecker {

    fun isEnabled(): Boolean

    fun isPermissionGranted(): Boolean

    fun isReadyToWork(): Boolean = isEnabled() && isPermissionGranted()
}
