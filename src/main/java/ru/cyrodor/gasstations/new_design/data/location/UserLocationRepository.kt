/*
 * Keeps the last known domain location in the shared Core holder, so every instance reads what any
 * other saved. Passing null stores null.
 */
package ru.cyrodor.gasstations.new_design.data.location

import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.new_design.domain.location.LocationRepository
import ru.cyrodor.gasstations.new_design.domain.location.models.Location

class UserLocationRepository : LocationRepository {
    override fun saveLastKnownLocation(location: Location?) {
        Core.lastKnownUserLocation.value = location
    }

    override fun getLastKnownLocation(): Location? {
        return Core.lastKnownUserLocation.value
    }
}
