/*
 * Carries the input for an order calculation: an object id, bonuses as BigDecimal, and optional
 * products, fuel and electricity parts, each null when absent.
 */
package ru.cyrodor.gasstations.new_design.domain.order.models.calculate

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.Electricity
import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.Fuel
import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.OrderProduct

class CalculateOrderParams(
    val objectId: String,
    val bonuses: BigDecimal,
    val products: List<OrderProduct>?,
    val fuel: Fuel?,
    val electricity: Electricity?,
)
