/*
 * Declares a source that emits locations as a Flow, where null may be emitted.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.location

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.location.models.Location

interface LocationProvider {
    fun observeLocationUpdates(): Flow<Location?>
}
