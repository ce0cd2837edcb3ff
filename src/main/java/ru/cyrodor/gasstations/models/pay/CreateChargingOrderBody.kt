/*
 * Moshi-mapped order-creation payload that matches CreateOrderBody key for key, except that type
 * is a plain String rather than OrderType.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Only gasStationId, type, volume, pointSpending and payment are required, and the rest default to
 * null; fuelTypePrice serializes under the key fuel_price.
 */
data class CreateChargingOrderBody (
    @Json(name = "order_id")
    val orderId: Int? = null,
    @Json(name = "gas_station_id")
    val gasStationId: String,
    @Json(name = "fuel_dispenser_id")
    val fuelDispenserId: String? = null,
    @Json(name = "fuel_type_id")
    val fuelTypeId: String? = null,
    @Json(name = "fuel_price")
    val fuelTypePrice: Double? = null,
    @Json(name = "type")
    val type: String,
    @Json(name = "volume")
    val volume: BigDecimal,
    @Json(name = "point_spending")
    val pointSpending: BigDecimal,
    @Json(name = "payment")
    val payment: OrderPayment,
    @Json(name = "connector_id")
    val connectorId: String? = null,
    @Json(name = "charge_price")
    val chargePrice: String? = null,
)
