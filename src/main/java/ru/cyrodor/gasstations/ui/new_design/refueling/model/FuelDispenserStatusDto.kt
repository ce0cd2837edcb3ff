/*
 * Lists the dispenser states, with each constant's Moshi JSON name matching its rawValue string.
 */
package ru.cyrodor.gasstations.ui.new_design.refueling.model

import com.squareup.moshi.Json

enum class FuelDispenserStatusDto(val rawValue: String) {

    @Json(name = "on") ON("on"),
    @Json(name = "off") OFF("off"),
    @Json(name = "busy") BUSY("busy"),
    @Json(name = "unknown") UNKNOWN("unknown"),
}
