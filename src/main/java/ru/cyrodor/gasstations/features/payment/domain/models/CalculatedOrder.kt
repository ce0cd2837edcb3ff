/*
 * Pairs the computed order details with the BigDecimal amount the payer must pay.
 */
package ru.cyrodor.gasstations.features.payment.domain.models

import java.math.BigDecimal

class CalculatedOrder(
    val details: OrderDetails,
    val amountToPay: BigDecimal
)
