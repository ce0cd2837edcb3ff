/*
 * Moshi model of one postpaid fuel order parsed from JSON, with the fuel type id kept as a string,
 * as in the price models.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import com.squareup.moshi.Json
import ru.cyrodor.gasstations.network.adapters.AsString

data class PostpaidOrder (
    @Json(name = "order_id") val id: Int,
    @AsString @Json(name = "fuel_type_id") val fuelTypeId: String,
    @Json(name = "volume") val volume: Double,
    @Json(name = "amount") val amount: Double
)
