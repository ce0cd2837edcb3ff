/*
 * Holds one charging station as Moshi parses it, with @Json mapping the snake_case response keys
 * onto shorter property names.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import com.squareup.moshi.Json

data class ChargingStationDto(
    @Json(name = "external_charge_point_id") val chargePointId: String,
    @Json(name = "last_active_at") val lastActive: String,
    val title: String,
    @Json(name = "available_connectors") val connectors: List<ConnectorDto>
)
