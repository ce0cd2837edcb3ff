/*
 * One connector price entry as parsed by Moshi, with snake_case JSON keys mapped to properties;
 * only the discount price may be null.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import com.squareup.moshi.Json

data class GasStationConnectorDto(
    @Json(name = "connector_type_id") val typeId: String,
    @Json(name = "min_price") val minPrice: Double,
    @Json(name = "min_discount_price") val minDiscountPrice: Double?,
    val updated: Double,
    @Json(name = "currency_code") val currencyCode: String
)
