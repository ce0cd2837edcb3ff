/*
 * Merges the geo object streams of all supplied repositories into one stream of a single flat
 * list. The latest list from each repository is concatenated in the order the repositories were
 * given, and a result equal to the previous one is dropped.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.common.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.GeoObjectsRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject

class GetObservableGeoObjectsUseCase(private val repos: List<GeoObjectsRepository>) {

    operator fun invoke(): Flow<List<GeoObject>> {
        // Each source starts with an empty list so combine emits without waiting for every repository
        val flows = repos.map { it.observableGeoObjects.onStart { emit(emptyList()) } }
        return combine(flows) { lists ->
            buildList(lists.sumOf { it.size }) {
                lists.forEach { list ->
                    addAll(list)
                }
            }
        }
            .distinctUntilChanged()
    }
}
