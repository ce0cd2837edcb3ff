/*
 * Holds an order still being assembled, with every field defaulting to null, and derives totals
 * from its products; the totals are recomputed on each read.
 */
package ru.cyrodor.gasstations.new_design.domain.order.models.create

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.OrderProduct

data class DraftOrder(
    val bonuses: BigDecimal? = null,
    val amountForPay: BigDecimal? = null,
    val products: List<OrderProduct>? = null
) {
    /**
     * Null products give a quantity of 0.
     */
    val totalQuantity: Int
        get() = products?.sumOf { it.quantity } ?: 0

    val totalCost: BigDecimal
        get() {
            // Each price passes through its string form into BigDecimal and is multiplied by its
            // quantity, so a price printing as 12.5 with quantity 2 adds 25.0; null products give
            // zero.
            return products
                ?.fold(BigDecimal.valueOf(0)) { acc, product ->
                    BigDecimal(product.price.toString())
                        .multiply(BigDecimal.valueOf(product.quantity.toLong()))
                        .let(acc::add)
                } ?: BigDecimal.ZERO
        }
}
