/*
 * Declares a host's observable active orders list, a call to start observing them, and opening the
 * dashboard.
 */
package ru.cyrodor.gasstations.new_design.features.active_orders

import kotlinx.coroutines.flow.StateFlow

import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderUi

public interface ActiveOrdersHost {

    public val activeOrders: StateFlow<List<ActiveOrderUi>>

    public fun startObserveActiveOrders()

    public fun openDashboard()

}
