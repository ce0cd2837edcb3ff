package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.location

import kotlinx.coroutines.flow.Flow

/**
 * Each location update arrives as an emission of the returned Flow.
 */
interface LocationProvider {
    fun observeLocationUpdates(): Flow<Location>
}
