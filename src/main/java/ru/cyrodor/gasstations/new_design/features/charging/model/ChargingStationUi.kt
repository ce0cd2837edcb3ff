/*
 * Flat display model for one charging station and its connectors.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

data class ChargingStationUi(
    val chargePointId: String,
    val lastActive: String,
    val title: String,
    val connectors: List<ConnectorUi>,
)
