/*
 * Carries one fuel order as Moshi reads it from JSON, pairing the requested fuel quantity and
 * amount with what was completed and refunded, plus status, error details and any bank or SBP
 * payment response. The @Json annotations map the snake_case keys onto camelCase properties. Moshi
 * has no built-in Date adapter, so one must be registered for the created and completed fields.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import com.squareup.moshi.Json

import java.util.Date

import ru.cyrodor.gasstations.models.pay.BankResponse
import ru.cyrodor.gasstations.models.pay.OrderErrorType
import ru.cyrodor.gasstations.models.pay.OrderStatus
import ru.cyrodor.gasstations.models.pay.SbpResponseDto

/**
 * With Moshi's Kotlin support, a null or missing value for any non-nullable property, such as
 * errorType or amountComplete, fails parsing of the whole order.
 */
data class OrderDto(
    val id: String,
    val created: Date,
    val completed: Date?,
    val status: OrderStatus,
    val type: String,
    val volume: Double,
    @Json(name = "gas_station_id") val gasStationId: Int,
    @Json(name = "fuel_dispenser_id") val fuelDispenserId: String,
    @Json(name = "fuel_type_id") val fuelTypeId: Int,
    @Json(name = "fuel_type_cs_title") val fuelTypeCsTitle: String,
    @Json(name = "fuel_price") val fuelTypePrice: Double,
    @Json(name = "fuel_discount_price") val fuelTypeDiscountPrice: Double?,
    val discount: Double?,
    @Json(name = "fuel_quantity") val fuelQuantity: Double,
    @Json(name = "fuel_quantity_complete") val fuelQuantityComplete: Double,
    val amount: Double,
    @Json(name = "amount_complete") val amountComplete: Double,
    @Json(name = "amount_refund") val amountRefund: Double?,
    @Json(name = "error_type") val errorType: OrderErrorType,
    @Json(name = "error_text") val errorText: String?,
    val message: String?,
    @Json(name = "point_spending") val pointSpending: Double?,
    @Json(name = "payer_contact") val payerContact: String?,
    @Json(name = "bank_response") val bankResponse: BankResponse?,
    @Json(name = "sbp_response") val sbpResponse: SbpResponseDto?
)
