/*
 * Turns a connector DTO into the domain connector, copying the numeric fields unchanged and
 * translating the raw status text into the ConnectorStatus enum.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import ru.cyrodor.gasstations.new_design.domain.charging.models.Connector
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorStatus
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper

class ConnectorMapper : Mapper<ConnectorDto, Connector> {
    override fun map(i: ConnectorDto): Connector {
        return Connector(
            id = i.id,
            typeId = i.typeId,
            price = i.price,
            power = i.power,
            amperage = i.amperage,
            status = when (i.status) {
                "free" -> ConnectorStatus.FREE
                "busy" -> ConnectorStatus.BUSY
                "reserved" -> ConnectorStatus.RESERVED
                else -> ConnectorStatus.UNAVAILABLE
            }
        )
    }

}
