/*
 * Data-less repeat-refuel list row typed REPEAT_REFUEL, whose id defaults to the ID constant "-1".
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.models.active_orders

data class RepeatRefuelListItem(override val id: String = ID) : ActiveOrderListItem {

    override val type: ActiveOrderListItem.Type = ActiveOrderListItem.Type.REPEAT_REFUEL

    companion object {
        const val ID = "-1"
    }

}
