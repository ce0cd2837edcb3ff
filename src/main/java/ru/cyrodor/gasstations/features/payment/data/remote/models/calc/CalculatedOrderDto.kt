/*
 * Response body of the calculation endpoint, giving the points applied, the total amount and fuel
 * or charging prices before and after discount.
 */
package ru.cyrodor.gasstations.features.payment.data.remote.models.calc

import com.squareup.moshi.Json

import java.math.BigDecimal

import ru.cyrodor.gasstations.features.payment.data.remote.models.common.ProductDto

/**
 * Only bonuses and amount are non-null, so a response lacking either fails to parse; totals are
 * BigDecimal while unit prices are Double.
 */
data class CalculatedOrderDto(
    @Json(name = "point_spending") val bonuses: BigDecimal,
    val amount: BigDecimal,
    val kwatts: BigDecimal?,
    val liters: BigDecimal?,
    val goods: List<ProductDto>?,
    @Json(name = "fuel_price") val fuelTypePrice: Double?,
    @Json(name = "fuel_discount_price") val fuelTypeDiscountPrice: Double?,
    @Json(name = "charge_discount_price") val chargeDiscountPrice: Double?,
    @Json(name = "charge_price") val chargePrice: Double?,
)
