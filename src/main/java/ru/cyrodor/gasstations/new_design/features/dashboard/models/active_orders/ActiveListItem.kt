/*
 * Active order row holding station id, completed fuel quantity and refueling flag; its type is
 * always ACTIVE.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.models.active_orders

data class ActiveListItem(
    override val id: String,
    val gasStationId: String,
    val fuelQuantityComplete: Double,
    val isRefueling: Boolean
) : ActiveOrderListItem {

    override val type = ActiveOrderListItem.Type.ACTIVE

}
