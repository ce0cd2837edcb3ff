/*
 * Pairs an amount kind (money, liters or postpaid) with its BigDecimal value.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

import java.math.BigDecimal

data class FuelPaymentAmountTypeUi(
    val type: AmountTypeUi,
    val value: BigDecimal
)
