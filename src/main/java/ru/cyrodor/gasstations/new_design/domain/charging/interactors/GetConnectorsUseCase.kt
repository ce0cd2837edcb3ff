/*
 * Builds the charging-station list for one gas station by fetching its stations from
 * ChargingRepository and attaching display data from the locally stored connector types. The
 * stations are fetched first, and only on success is the local type list read and indexed by id.
 * Each connector is then copied into a ConnectorEnriched that also carries its type's title,
 * color, icons and ordinal, and each station is rebuilt around its enriched connectors.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.interactors

import ru.cyrodor.gasstations.new_design.domain.charging.ChargingRepository
import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingStation
import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingStationEnriched
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorEnriched
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class GetConnectorsUseCase(
    private val repository: ChargingRepository
) {
    suspend operator fun invoke(gasStationId: String): Outcome<List<ChargingStationEnriched>> {
        val connectorTypesMap = repository.getChargingStation(gasStationId)

        // Returning here on failure means the local connector types are never read when the
        // stations cannot be loaded.
        if (connectorTypesMap is Outcome.Failure) return connectorTypesMap

        val connectors = repository.getConnectorTypesLocal()
        // associateBy keeps the last type for a duplicated id, and an empty local list leaves the
        // type fields of every connector null.
        val connectorsMap = connectors.associateBy { it.id }
        // Read as Success after the Failure return, and the station order from the repository is
        // kept in the result.
        val connectorList = (connectorTypesMap as Outcome.Success<List<ChargingStation>>).value

        val connectorsEnriched = connectorList.map { station ->
            val enrichedConnectors = station.connectors.map { connector ->
                val type = connectorsMap[connector.typeId]
                ConnectorEnriched(
                    id = connector.id,
                    typeId = connector.typeId,
                    power = connector.power,
                    amperage = connector.amperage,
                    price = connector.price,
                    status = connector.status,
                    typeTitle = type?.title,
                    typeColor = type?.color,
                    iconLight = type?.iconLight,
                    iconDark = type?.iconDark,
                    typeOrdinal = type?.ordinal,
                )
            }
            ChargingStationEnriched(
                chargePointId = station.chargePointId,
                lastActive = station.lastActive,
                title = station.title,
                connectors = enrichedConnectors,
            )
        }
        return Outcome.Success(connectorsEnriched)
    }
}
