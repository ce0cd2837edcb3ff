/*
 * Bundles an object id, a BigDecimal bonus amount and a payment method as order-creation inputs.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

class CreateOrderParams(
    val objectId: Int,
    val bonuses: BigDecimal,
    val paymentMethod: PaymentMethod
)
