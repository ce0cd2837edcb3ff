/*
 * Converts each domain order into a UI row, keeping the list's order and size.
 */
package ru.cyrodor.gasstations.new_design.features.active_orders.mappers

import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderUi
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderStatusUi

internal class ActiveOrderMapper : Mapper<List<OrderDomain>, List<ActiveOrderUi>> {

    override fun map(i: List<OrderDomain>): List<ActiveOrderUi> {
        // The quantity falls back to the charging info's currentChargeKw, then to 0.0. For
        // example, a null quantity with a charge of 7.5 gives 7.5, and both missing give 0.0.
        // isRefueling is true only when fuelTypeId is set.
        return i.map { order ->
            ActiveOrderUi(
                id = order.id,
                gasStationId = order.gasStationId,
                fuelQuantityComplete = order.fuelQuantityComplete ?: order.chargingInfo?.currentChargeKw ?: .0,
                status = when (order.status) {
                    // Each domain status maps to the UI status of the same name. This when has no
                    // else branch, so a new domain status stops compiling until it is mapped here.
                    OrderStatusDomain.PAY_REQUIRED -> OrderStatusUi.PAY_REQUIRED
                    OrderStatusDomain.PROCESSING -> OrderStatusUi.PROCESSING
                    OrderStatusDomain.PAY_PROCESSING -> OrderStatusUi.PAY_PROCESSING
                    OrderStatusDomain.REFUELING -> OrderStatusUi.REFUELING
                    OrderStatusDomain.SUCCESS -> OrderStatusUi.SUCCESS
                    OrderStatusDomain.FAILED -> OrderStatusUi.FAILED
                },
                isRefueling = order.fuelTypeId != null,
            )
        }
    }
}
