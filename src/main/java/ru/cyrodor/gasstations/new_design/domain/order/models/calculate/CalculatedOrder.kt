/*
 * Carries a calculation result with the same optional products, fuel and electricity parts as the
 * input, plus amountToPay beside bonuses, both held as BigDecimal.
 */
package ru.cyrodor.gasstations.new_design.domain.order.models.calculate

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.Electricity
import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.Fuel
import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.OrderProduct

class CalculatedOrder(
    val amountToPay: BigDecimal,
    val bonuses: BigDecimal,
    val products: List<OrderProduct>?,
    val fuel: Fuel?,
    val electricity: Electricity?
)
