/*
 * Moshi model for one fuel price in a server response, mapping snake_case JSON keys onto fields.
 * The discount price may be null.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import com.squareup.moshi.Json
import ru.cyrodor.gasstations.network.adapters.AsString

data class GasStationFuelResponse(
    @AsString @Json(name = "fuel_type_id") val fuelTypeId: String,
    val price: Double,
    @Json(name = "discount_price") val discountPrice: Double?,
    val updated: Double,
    @Json(name = "currency_code") val currencyCode: String
)
