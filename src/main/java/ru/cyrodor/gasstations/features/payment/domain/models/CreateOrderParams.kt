/*
 * Bundles the target object id, bonuses, optional products and chosen payment method for creating
 * an order.
 */
package ru.cyrodor.gasstations.features.payment.domain.models

import java.math.BigDecimal

class CreateOrderParams(
    val objectId: String,
    val bonuses: BigDecimal,
    val products: List<Product>?,
    val paymentMethod: PaymentMethod
)
