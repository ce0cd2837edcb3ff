/*
 * Request body for the order calculation endpoint, mapping Kotlin names to the server's snake_case
 * JSON keys through Moshi @Json names.
 */
package ru.cyrodor.gasstations.features.payment.data.remote.models.calc

import com.squareup.moshi.Json

import java.math.BigDecimal

import ru.cyrodor.gasstations.features.payment.data.remote.models.common.OrderTypeDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.common.ProductDto

/**
 * Only the station id and points to spend are required; the rest default to null, so one type
 * covers a fuel order, a goods order or both, and Moshi's default settings leave null fields out
 * of the JSON.
 */
data class CalculateOrderParamsDto(
    @Json(name = "gas_station_id") val gasStationId: String,
    @Json(name = "point_spending") val pointSpending: Int,
    @Json(name = "order_id") val orderId: Int? = null,
    @Json(name = "order_type") val type: OrderTypeDto? = null,
    @Json(name = "fuel_type_id") val fuelTypeId: String? = null,
    @Json(name = "fuel_price") val fuelTypePrice: Double? = null,
    @Json(name = "order_volume") val volume: BigDecimal? = null,
    val goods: List<ProductDto>? = null,
)
