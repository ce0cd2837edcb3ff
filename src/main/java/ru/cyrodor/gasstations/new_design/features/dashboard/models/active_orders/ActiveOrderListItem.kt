/*
 * Shared shape for active-order list rows: a string id plus a row Type.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.models.active_orders

interface ActiveOrderListItem {

    val id: String

    val type: Type

    enum class Type {
        ACTIVE,
        REPEAT_REFUEL
    }

}
