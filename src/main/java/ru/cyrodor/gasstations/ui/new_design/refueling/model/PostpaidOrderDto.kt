/*
 * Postpaid order tied to a dispenser; unlike FuelPriceDto, its fuelTypeId is read as an Int, not a
 * string.
 */
package ru.cyrodor.gasstations.ui.new_design.refueling.model

import com.squareup.moshi.Json

data class PostpaidOrderDto(
    @Json(name = "order_id") val id: Int,
    @Json(name = "fuel_type_id") val fuelTypeId: Int,
    @Json(name = "volume") val volume: Double,
    @Json(name = "amount") val amount: Double
)
