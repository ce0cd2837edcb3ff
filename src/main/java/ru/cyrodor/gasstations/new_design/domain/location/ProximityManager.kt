/*
 * Decides a proximity status using config, geo-service state and the saved location. Each failed
 * precondition returns a fixed status early. Otherwise it passes the saved location and an
 * accuracy-based radius to a caller-supplied check, whose result is returned unchanged.
 */
package ru.cyrodor.gasstations.new_design.domain.location

import ru.cyrodor.gasstations.new_design.domain.config.AppConfigRepository
import ru.cyrodor.gasstations.new_design.domain.location.models.Location

class ProximityManager(
    private val appConfig: AppConfigRepository,
    private val geoServicesStateChecker: GeoServicesStateChecker,
    private val locationRepository: LocationRepository
) {

    suspend fun checkProximity(
        specificCheck: suspend (lastKnownLocation: Location, radiusForProximityChecking: Double) -> ProximityStatus
    ): ProximityStatus {
        if (!appConfig.isProximityCheckingRequired()) {
            return ProximityStatus.WithoutConfirmation
        }

        if (!geoServicesStateChecker.isReadyToWork()) {
            return ProximityStatus.LocationOff
        }

        val lastKnownLocation = locationRepository.getLastKnownLocation()

        val lastKnownLocationAccuracy = lastKnownLocation?.accuracy
        // A missing location or a missing accuracy yields LocationOn with an unknown distance, and
        // the specific check is not run.
        if (lastKnownLocationAccuracy == null || lastKnownLocation == null) {
            return ProximityStatus.LocationOn(distanceMeters = null)
        }

        // The radius depends on the reported accuracy, and a null radius skips confirmation.
        val radiusForProximityChecking =
            appConfig.getRadiusForProximityChecking(lastKnownLocation.accuracy)
                ?: return ProximityStatus.WithoutConfirmation

        return specificCheck(lastKnownLocation, radiusForProximityChecking)
    }
}
