/*
 * Describes what to order for an object id. Bonuses default to zero and products and fuel to null,
 * so the id alone builds a valid instance.
 */
package ru.cyrodor.gasstations.features.payment.domain.models

import java.math.BigDecimal

class OrderDetails(
    val objectId: String,
    val bonuses: BigDecimal = BigDecimal.ZERO,
    val products: List<Product>? = null,
    val fuel: Fuel? = null,
) {
    /**
     * Price is a Double while volume is a BigDecimal.
     */
    class Fuel(
        val id: String,
        val price: Double,
        val volume: BigDecimal,
        val orderType: OrderType
    ) {
        enum class OrderType {
            MONEY,
            LITERS,
            POSTPAID
        }
    }
}
