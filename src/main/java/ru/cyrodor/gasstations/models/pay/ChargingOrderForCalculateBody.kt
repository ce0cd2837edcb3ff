/*
 * Moshi-mapped request payload whose Kotlin properties are bound to snake_case JSON keys through
 * @Json.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * No property has a default, so callers pass all six values, using null only for orderType or
 * chargePrice.
 */
data class ChargingOrderForCalculateBody(
    @Json(name = "point_spending")
    val pointSpending: Int,
    @Json(name = "order_type")
    val orderType: String?,
    @Json(name = "order_volume")
    val orderVolume: BigDecimal,
    @Json(name = "gas_station_id")
    val gasStationId: String,
    @Json(name = "connector_id")
    val connectorId: String,
    @Json(name = "charge_price")
    val chargePrice: BigDecimal?
)
