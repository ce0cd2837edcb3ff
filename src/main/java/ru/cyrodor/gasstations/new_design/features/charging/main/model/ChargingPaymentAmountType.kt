/*
 * Pairs a charging amount type with its BigDecimal value.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main.model

import java.math.BigDecimal

data class ChargingPaymentAmountType(
    val type: ChargingAmountType,
    val value: BigDecimal,
)
