/*
 * Charging order figures: power, optional charge and discount prices, and point spending and
 * amount for pay as BigDecimal.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import java.math.BigDecimal

data class CalculatedChargingOrderUi(
    val power: Double,
    val chargePrice: Double?,
    val chargeDiscountPrice: Double?,
    val pointSpending: BigDecimal,
    val amountForPay: BigDecimal,
)
