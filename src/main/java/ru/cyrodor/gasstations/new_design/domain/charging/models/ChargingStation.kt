/*
 * Describes one charge point with its title, last activity text and connectors.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.models

data class ChargingStation(
    val chargePointId: String,
    val lastActive: String,
    val title: String,
    val connectors: List<Connector>
)
