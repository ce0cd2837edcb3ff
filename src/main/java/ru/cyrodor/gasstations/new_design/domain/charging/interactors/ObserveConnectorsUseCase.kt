/*
 * Exposes the connector-type Flow from ConnectorRepository unchanged, so collectors get a newly
 * mapped list for every emission of the underlying DAO flow.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.interactors

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.new_design.domain.charging.ConnectorRepository
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType

class ObserveConnectorsUseCase(
    private val repository: ConnectorRepository
) {
    operator fun invoke(): Flow<List<ConnectorType>> =
        repository.observeConnectors()

}
