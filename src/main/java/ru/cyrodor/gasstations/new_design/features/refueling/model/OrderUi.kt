/*
 * Holds one order's data for display and picks its status line: a non-empty message from the order
 * wins, and otherwise the order status picks a string resource or null.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

import android.content.Context
import java.util.Date
import ru.cyrodor.gasstations.new_design.features.charging.progress.ChargingDetailsItem
import ru.cyrodor.gasstations.presentation.R

data class OrderUi(
    val id: String,
    val created: Date,
    val completed: Date?,
    val status: OrderStatusUi,
    val type: String?,
    val volume: Double?,
    val gasStationId: String,
    val fuelDispenserId: String?,
    val fuelTypeId: String?,
    val fuelTypeCsTitle: String?,
    val fuelTypePrice: Double?,
    val fuelTypeDiscountPrice: Double?,
    val discount: Double?,
    val fuelQuantity: Double?,
    val fuelQuantityComplete: Double?,
    val amount: Double,
    val amountComplete: Double?,
    val amountRefund: Double?,
    val errorText: String?,
    val message: String?,
    val pointSpending: Double?,
    val payerContact: String?,
    val bankResponse: BankResponseUi?,
    val sbpResponse: SbpResponseUi?,
    val chargingDetails: List<ChargingDetailsItem> = listOf()
) {

    fun displayMessage(context: Context): String? {
        // An empty message counts as absent, so it falls through to the status text instead of
        // showing a blank line.
        if (message.isNullOrEmpty().not()) return message
        return when (status) {
            // These three states all map to the same order-creation string.
            OrderStatusUi.PAY_REQUIRED,
            OrderStatusUi.PROCESSING,
            OrderStatusUi.PAY_PROCESSING -> context.getString(R.string.refueling_order_creation)
            OrderStatusUi.REFUELING -> context.getString(R.string.refueling_in_progress)
            // Finished orders, whether successful or failed, get no fallback text, so the caller
            // receives null.
            OrderStatusUi.SUCCESS -> null
            OrderStatusUi.FAILED -> null
        }
    }

}
