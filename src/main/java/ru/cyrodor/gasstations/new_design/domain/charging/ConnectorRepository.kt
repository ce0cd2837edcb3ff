/*
 * Streams connector types from the local DAO as domain ConnectorType objects, in the order the DAO
 * query emits them.
 */
package ru.cyrodor.gasstations.new_design.domain.charging

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import ru.cyrodor.gasstations.dao.ConnectorTypeDao
import ru.cyrodor.gasstations.new_design.data.charging.ConnectorTypeEntity
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType

class ConnectorRepository(
    private val dao: ConnectorTypeDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Every DAO emission is mapped to a fresh list, and flowOn runs the upstream DAO collection
     * and mapping on the dispatcher (IO unless another is injected), so collectors may stay on the
     * main thread.
     */
    fun observeConnectors(): Flow<List<ConnectorType>> =
        dao.observeConnectorsSortedByOrdinalAndTitle()
            .map { list -> list.map { it.toConnector() } }
            .flowOn(dispatcher)

    /**
     * Copies the fields one to one, so a field added to the entity or the model must also be added
     * here to reach the domain.
     */
    private fun ConnectorTypeEntity.toConnector() =
        ConnectorType(
            id = id,
            title = title,
            color = color,
            iconLight = iconLight,
            iconDark = iconDark,
            ordinal = ordinal
        )
}
