/*
 * Holds one fuel item of an order: fuel id, price, volume and billing type.
 */
package ru.cyrodor.gasstations.new_design.domain.order.models.offerings

import java.math.BigDecimal

class Fuel(
    val id: String,
    val price: Double,
    val volume: BigDecimal,
    val type: Type
) {
    enum class Type { MONEY, LITERS, POSTPAID }
}
