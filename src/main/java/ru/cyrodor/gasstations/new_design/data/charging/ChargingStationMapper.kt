/*
 * Converts a parsed charging station into the domain model, passing each connector to an injected
 * connector mapper so the connector rules stay in one place.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingStation
import ru.cyrodor.gasstations.new_design.domain.charging.models.Connector
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper

class ChargingStationMapper(
    private val connectorMapper: Mapper<ConnectorDto, Connector>
) : Mapper<ChargingStationDto, ChargingStation> {
    override fun map(i: ChargingStationDto): ChargingStation {
        return ChargingStation(
            chargePointId = i.chargePointId,
            lastActive = i.lastActive,
            title = i.title,
            connectors = i.connectors.map(connectorMapper::map)
        )
    }
}
