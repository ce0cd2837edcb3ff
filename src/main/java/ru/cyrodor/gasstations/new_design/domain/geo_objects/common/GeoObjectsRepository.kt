/*
 * Declares the contract for a source that publishes its geo objects as a stream of lists.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.common

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject

interface GeoObjectsRepository {

    val observableGeoObjects: Flow<List<GeoObject>>

}
