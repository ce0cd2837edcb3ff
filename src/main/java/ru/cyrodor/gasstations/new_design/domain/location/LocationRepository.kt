/*
 * Reads and saves the last known device location, with null allowed both when reading and when
 * saving.
 */
package ru.cyrodor.gasstations.new_design.domain.location

import ru.cyrodor.gasstations.new_design.domain.location.models.Location

interface LocationRepository {

    fun getLastKnownLocation(): Location?

    fun saveLastKnownLocation(location: Location?)
}
