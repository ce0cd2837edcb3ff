/*
 * Loads orders, keeps only those in REFUELING status, sorts them newest first, maps them to UI
 * models and publishes them through a read-only state flow. On success, loadOrders both returns
 * the list and stores it in the flow. On failure it returns an empty list and leaves the flow's
 * previous value in place. resetActiveOrders clears the flow.
 */
package ru.cyrodor.gasstations.new_design.features.active_orders

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetActiveOrdersUseCase
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderUi
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper

public class ActiveOrdersController internal constructor(
    private val getActiveOrdersUseCase: GetActiveOrdersUseCase,
    private val activeOrderMapper: Mapper<List<OrderDomain>, List<ActiveOrderUi>>,
) {

    private val _activeOrders = MutableStateFlow<List<ActiveOrderUi>>(emptyList())
    public val activeOrders: StateFlow<List<ActiveOrderUi>> = _activeOrders.asStateFlow()

    public suspend fun loadOrders(): List<ActiveOrderUi> {
        // Example: orders created at 1, 3 and 2 with statuses REFUELING, REFUELING and SUCCESS are
        // filtered and sorted to the two REFUELING orders, created at 3 and then 1, before
        // mapping.
        return when (val outcome = getActiveOrdersUseCase()) {
            is Outcome.Success -> outcome.value
                .filter { it.status == OrderStatusDomain.REFUELING }
                .sortedByDescending { it.created }
                .let(activeOrderMapper::map)
                .also { _activeOrders.value = it }
            is Outcome.Failure -> emptyList()
        }
    }

    public fun resetActiveOrders() {
        _activeOrders.value = emptyList()
    }

}
