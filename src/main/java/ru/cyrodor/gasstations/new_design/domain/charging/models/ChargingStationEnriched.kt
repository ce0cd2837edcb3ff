/*
 * Same fields as ChargingStation, but its connectors are ConnectorEnriched values.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.models

data class ChargingStationEnriched(
    val chargePointId: String,
    val lastActive: String,
    val title: String,
    val connectors: List<ConnectorEnriched>
)
