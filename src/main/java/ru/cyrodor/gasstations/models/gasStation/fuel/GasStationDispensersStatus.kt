/*
 * A station's dispensers plus an enabled flag, both parsed from JSON.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import com.squareup.moshi.Json

data class GasStationDispensersStatus(
    val enabled: Boolean,
    @Json(name = "fuel_dispensers") val dispensers: List<FuelDispenser>
)
