/*
 * Room result joining a connector row to the type whose id equals its connector_type_id.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import androidx.room.Embedded
import androidx.room.Relation

data class GasStationConnectorFull(
    @Embedded
    val connector: GasStationConnectorEntity,
    @Relation(parentColumn = "connector_type_id", entityColumn = "id")
    val type: ConnectorTypeEntity
)
