/*
 * JSON body describing an order's type, volume, station, fuel, price and point spending.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * orderId is the only optional field and defaults to null; volume is a BigDecimal while the fuel
 * price is a Double.
 */
data class OrderForCalculateBody(
    @Json(name = "order_id") val orderId: Int? = null,
    @Json(name = "order_type") val type: OrderType,
    @Json(name = "order_volume") val volume: BigDecimal,
    @Json(name = "gas_station_id") val gasStationId: String,
    @Json(name = "fuel_type_id") val fuelTypeId: String,
    @Json(name = "fuel_price") val fuelTypePrice: Double,
    @Json(name = "point_spending") val pointSpending: Int,
)
