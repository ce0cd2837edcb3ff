/*
 * UI row for one active order: its ids, the completed fuel quantity or charge, its status, and
 * whether it is a fuel order.
 */
package ru.cyrodor.gasstations.new_design.features.active_orders.models

import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderStatusUi

public data class ActiveOrderUi(
    public val id: String,
    public val gasStationId: String,
    public val fuelQuantityComplete: Double,
    public val status: OrderStatusUi,
    public val isRefueling: Boolean,
)
