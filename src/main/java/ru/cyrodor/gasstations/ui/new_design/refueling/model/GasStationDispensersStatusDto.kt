/*
 * Station-wide dispenser report: an enabled flag plus the FuelDispenserDto entries read from
 * fuel_dispensers.
 */
package ru.cyrodor.gasstations.ui.new_design.refueling.model

import com.squareup.moshi.Json

data class GasStationDispensersStatusDto(
    val enabled: Boolean,
    @Json(name = "fuel_dispensers") val dispensers: List<FuelDispenserDto>
)
