/*
 * Starts and stops location updates and exposes the last known location and a stream of updates as
 * flows that may emit null.
 */
package ru.cyrodor.gasstations.new_design.domain.location

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.new_design.domain.location.models.Location

interface LocationTracker {

    val lastKnownLocation: Flow<Location?>

    fun observeLocationUpdates(): Flow<Location?>

    fun startLocationUpdates()

    fun stopLocationUpdates()
}
