/*
 * Holds one fuel price entry from a station's fuel array.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import com.squareup.moshi.Json

import ru.cyrodor.gasstations.network.adapters.AsString

/**
 * Only discountPrice is nullable; price, updated and currencyCode are declared non-null.
 */
data class GasStationFuelDto(
    @AsString
    @Json(name = "fuel_type_id")
    val typeId: String,

    val price: Double,

    @Json(name = "discount_price")
    val discountPrice: Double?,

    val updated: Double,

    @Json(name = "currency_code")
    val currencyCode: String,
)
