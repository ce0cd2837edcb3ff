package ru.cyrodor.gasstations.new_design.features.charging.model

import android.content.Context
import java.util.Date
import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingInfoOrder
import ru.cyrodor.gasstations.new_design.features.charging.progress.ChargingDetailsItem
import ru.cyrodor.gasstations.presentation.R

/**
 * UI-модель заказа для отображения.
 */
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
    val chargingInfo: ChargingInfoOrder?,
    val chargingDetails: List<ChargingDetailsItem> = emptyList()
) {
    /**
     * Возвращает отображаемое сообщение:
     * - message, если оно не пустое, иначе сообщение в зависимости от статуса: "Формирование заказа" для
     *   PAY_REQUIRED/PROCESSING/PAY_PROCESSING, "Зарядка в процессе" для REFUELING, null для SUCCESS/FAILED
     */
    fun displayMessage(context: Context): String? {
        // A non-empty message always wins over the status text. Null and empty both fall through
        // to the status mapping.
        if (!message.isNullOrEmpty()) {
            return message
        }
        // With no else branch, the compiler flags any OrderStatusUi value added later until it is
        // mapped here.
        return when (status) {
            // The three statuses before refuelling share one text, so the user sees no difference
            // between the payment and processing stages.
            OrderStatusUi.PAY_REQUIRED, OrderStatusUi.PROCESSING, OrderStatusUi.PAY_PROCESSING -> context.getString(R.string.refueling_order_creation)
            OrderStatusUi.REFUELING -> context.getString(R.string.charging_in_progress)
            OrderStatusUi.SUCCESS, OrderStatusUi.FAILED -> null // Сообщение не показывается для завершенных заказов
        }
    }
}
