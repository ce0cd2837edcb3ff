/*
 * Dispenser states where each @Json name equals its rawValue, so JSON and code share one string.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import com.squareup.moshi.Json

enum class FuelDispenserStatus(val rawValue: String) {
    @Json(name = "on") ON("on"),
    @Json(name = "off") OFF("off"),
    @Json(name = "busy") BUSY("busy"),
    @Json(name = "unknown") UNKNOWN("unknown")
}
