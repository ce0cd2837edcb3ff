/*
 * Holds one fuel type's price from JSON; discountPrice is nullable, so a null fuel_discount_price
 * is accepted beside the regular price.
 */
package ru.cyrodor.gasstations.ui.new_design.refueling.model

import com.squareup.moshi.Json

import ru.cyrodor.gasstations.network.adapters.AsString

data class FuelPriceDto(
    @AsString @Json(name = "fuel_type_id") val fuelTypeId: String,
    @Json(name = "fuel_price") val price: Double,
    @Json(name = "fuel_discount_price") val discountPrice: Double?
)
