/*
 * Pairs an AmountType with its BigDecimal value, which keeps exact decimal amounts for fuel
 * payment.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

import java.math.BigDecimal

data class FuelPaymentAmountType(
    val type: AmountType,
    val value: BigDecimal
)
