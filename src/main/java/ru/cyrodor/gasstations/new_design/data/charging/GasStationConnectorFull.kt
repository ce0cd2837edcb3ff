package ru.cyrodor.gasstations.new_design.data.charging

/**
 * Pairs a stored connector with the connector type it refers to.
 */
data class GasStationConnectorFull(
    val connector: GasStationConnectorEntity,
    val type: ConnectorTypeEntity
)
