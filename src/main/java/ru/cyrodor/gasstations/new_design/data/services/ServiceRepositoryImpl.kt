/*
 * Converts feature-type rows from FeatureTypeDao into domain Service objects, either as a one-shot
 * suspend read or as a Flow of lists mapped item by item. Both paths run the DAO work and the
 * mapping on the injected dispatcher, which is Dispatchers.IO by default. They share one private
 * mapper that defaults a null ordinal to 0 and translates the code enum case by case.
 */
package ru.cyrodor.gasstations.new_design.data.services

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.dao.FeatureTypeDao
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.new_design.domain.services.ServiceRepository
import ru.cyrodor.gasstations.new_design.domain.services.model.Service

class ServiceRepositoryImpl(
    private val dao: FeatureTypeDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ServiceRepository {

    override suspend fun getServices(): List<Service> = withContext(dispatcher) {
        dao.getFeatureTypesSorted().map { it.toService() }
    }

    override fun observeServices(): Flow<List<Service>> {
        return dao.observeFeaturesSortedByOrdinalAndTitle()
            .map { types -> types.map { it.toService() } }
            .flowOn(dispatcher)
    }

    private fun FeatureType.toService() = Service(
        id = id,
        title = title,
        icon = iconUrl,
        ordinal = ordinal ?: 0,
        code = when (code) {
            FeatureType.Code.COFFEE -> Service.Code.COFFEE
            FeatureType.Code.UNKNOWN -> Service.Code.UNKNOWN
            // A null code stays null here rather than becoming UNKNOWN.
            null -> null
        },
    )
}
