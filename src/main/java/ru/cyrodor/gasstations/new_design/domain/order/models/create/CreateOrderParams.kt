/*
 * Carries what creating an order needs: object id, bonuses, optional products and exactly one
 * PaymentMethod.
 */
package ru.cyrodor.gasstations.new_design.domain.order.models.create

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.OrderProduct

class CreateOrderParams(
    val objectId: String,
    val bonuses: BigDecimal,
    val products: List<OrderProduct>?,
    val paymentMethod: PaymentMethod,
)
