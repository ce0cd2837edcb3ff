/*
 * Holds one fuel dispenser read from JSON: its id, its status, the fuel type ids from fuel_types,
 * and whether it offers postpaid, which defaults to false.
 */
package ru.cyrodor.gasstations.ui.new_design.refueling.model

import com.squareup.moshi.Json

import ru.cyrodor.gasstations.network.adapters.AsString

data class FuelDispenserDto(
    val id: String,
    val status: FuelDispenserStatusDto,
    @AsString @Json(name = "fuel_types") val fuels: List<String>,
    @Json(name = "has_postpaid") val hasPostpaid: Boolean = false
)
