/*
 * Holds a calculated order: nullable fuel and charging quantities and prices, plus non-null points
 * spent and amount to pay.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

import java.math.BigDecimal

data class CalculatedOrderDomain(
    val liters: BigDecimal?,
    val fuelTypePrice: Double?,
    val fuelTypeDiscountPrice: Double?,
    val kwatts: BigDecimal?,
    val chargePrice: Double?,
    val chargeDiscountPrice: Double?,
    val pointSpending: BigDecimal,
    val amountForPay: BigDecimal
)
