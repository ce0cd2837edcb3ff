/*
 * Fetches the current state of one connector at a gas station and returns the repository's Outcome
 * unchanged. It depends on the concrete ChargingRepositoryImpl rather than the ChargingRepository
 * interface.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.interactors

import ru.cyrodor.gasstations.new_design.data.charging.ChargingRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.charging.models.Connector
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class GetObserverConnectorUseCase(
    private val repository: ChargingRepositoryImpl,
) {
    suspend operator fun invoke(gasStationId: String, connectorId: String): Outcome<Connector> =
        repository.getStatusConnector(gasStationId, connectorId)
}
