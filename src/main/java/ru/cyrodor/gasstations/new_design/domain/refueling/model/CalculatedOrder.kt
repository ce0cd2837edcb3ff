/*
 * Pairs order details with a sum to pay; equality is by reference.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

import java.math.BigDecimal

class CalculatedOrder(
    val details: OrderDetails,
    val amountToPay: BigDecimal
)
