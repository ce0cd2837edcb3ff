/*
 * Contract for spring data: a live Flow of the full spring list, plus a suspend lookup of one
 * spring by id returning an Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.springs

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.GeoObjectsRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.models.Spring

interface SpringRepository : GeoObjectsRepository {
    fun getObservableSprings(): Flow<List<Spring>>
    suspend fun getSpringById(id: String): Outcome<Spring>
}
