/*
 * Parsed price of one fuel type, keyed by an id read through AsString, with an optional discount
 * price.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import com.squareup.moshi.Json
import ru.cyrodor.gasstations.network.adapters.AsString

data class FuelPrice(
    @Json(name = "fuel_type_id") @AsString val fuelTypeId: String,
    @Json(name = "fuel_price") val price: Double,
    @Json(name = "fuel_discount_price") val discountPrice: Double?
)
