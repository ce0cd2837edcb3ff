/*
 * Returns the locally stored connector types from ChargingRepository as a plain list without an
 * Outcome, so callers have no Failure case to check.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.interactors

import ru.cyrodor.gasstations.new_design.domain.charging.ChargingRepository
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType

class GetConnectorsLocalUseCase(
    private val repository: ChargingRepository
) {
    suspend operator fun invoke(): List<ConnectorType> =
        repository.getConnectorTypesLocal()
}
