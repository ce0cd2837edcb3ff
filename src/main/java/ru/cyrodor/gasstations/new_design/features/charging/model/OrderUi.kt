/*
 * Turns a domain order into the UI model and derives the text and detail rows the charging screen
 * shows. OrderDomain.toOrderUi copies most fields one to one, maps the status enum constant by
 * constant and converts the nested bank and SBP responses with their own mappers. It also fills
 * chargingDetails once, at conversion time, through toChargingDetailsItems, which uses
 * formatMinutes for the time row. displayMessage runs later, at render time, and needs an Android
 * Context to resolve string resources.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import android.content.Context
import java.util.Date
import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingInfoOrder
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankResponseDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankResponseStatusDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.SbpResponseDomain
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
        // isNullOrEmpty treats an empty server message as missing, so the status fallback applies;
        // a message of spaces only is not empty and is returned unchanged.
        if (!message.isNullOrEmpty()) {
            return message
        }
        // The when has no else branch and covers every constant, so adding an OrderStatusUi value
        // breaks compilation until a message is chosen for it.
        return when (status) {
            OrderStatusUi.PAY_REQUIRED, OrderStatusUi.PROCESSING, OrderStatusUi.PAY_PROCESSING -> context.getString(R.string.refueling_order_creation)
            OrderStatusUi.REFUELING -> context.getString(R.string.charging_in_progress)
            OrderStatusUi.SUCCESS, OrderStatusUi.FAILED -> null // Сообщение не показывается для завершенных заказов
        }
    }
}

fun OrderDomain.toOrderUi(): OrderUi {
    // chargingDetails is built with the default RUB currency, since toChargingDetailsItems is
    // called without arguments.
    return OrderUi(
        id = id,
        created = created,
        completed = completed,
        status = when (status) {
            // Each constant is mapped explicitly rather than by name, so a new OrderStatusDomain
            // constant fails compilation here until it is handled.
            OrderStatusDomain.PAY_REQUIRED -> OrderStatusUi.PAY_REQUIRED
            OrderStatusDomain.PROCESSING -> OrderStatusUi.PROCESSING
            OrderStatusDomain.PAY_PROCESSING -> OrderStatusUi.PAY_PROCESSING
            OrderStatusDomain.REFUELING -> OrderStatusUi.REFUELING
            OrderStatusDomain.SUCCESS -> OrderStatusUi.SUCCESS
            OrderStatusDomain.FAILED -> OrderStatusUi.FAILED
        },
        type = type,
        volume = volume,
        gasStationId = gasStationId,
        fuelDispenserId = fuelDispenserId,
        fuelTypeId = fuelTypeId,
        fuelTypeCsTitle = fuelTypeCsTitle,
        fuelTypePrice = fuelTypePrice,
        fuelTypeDiscountPrice = fuelTypeDiscountPrice,
        discount = discount,
        fuelQuantity = fuelQuantity,
        fuelQuantityComplete = fuelQuantityComplete,
        amount = amount,
        amountComplete = amountComplete,
        amountRefund = amountRefund,
        errorText = errorText,
        message = message,
        pointSpending = pointSpending,
        payerContact = payerContact,
        bankResponse = bankResponse?.toBankResponseUi(),
        sbpResponse = sbpResponse?.toSbpResponseUi(),
        chargingInfo = chargingInfo,
        chargingDetails = toChargingDetailsItems()
    )
}

/**
 * Строит плоский набор полей для UI по chargingInfo.
 * Возвращает пустой список, если детали зарядки отсутствуют.
 */
fun OrderDomain.toChargingDetailsItems(
    currency: Currency = Currency.RUB
): List<ChargingDetailsItem> {
    // An order without chargingInfo yields an empty list, the same as the OrderUi default, so
    // non-charging orders show no detail rows.
    val info = chargingInfo ?: return emptyList()
    val minutes = info.timeBeforeEndInMinutes
    val rawVolume = info.currentChargeKw
    // The completed amount wins when present: amount 500.0 with amountComplete 430.0 shows 430.0,
    // and a null amountComplete shows 500.0.
    val displayAmount = amountComplete ?: amount
    // Rows always come in the order time, connector, volume, amount; a missing connector title
    // becomes an empty string and a missing kW value becomes 0.0f.
    return listOf(
        ChargingDetailsItem.Time(formatMinutes(minutes)),
        ChargingDetailsItem.Connector(info.connectorTitle.orEmpty()),
        ChargingDetailsItem.Volume(rawVolume?.toFloat() ?: 0.0f),
        ChargingDetailsItem.Amount(displayAmount, currency),
    )
}

/** Таймер без секунд: "N ч", "M мин" или "N ч M мин". */
private fun formatMinutes(minutes: Int?): String {
    // A null value returns "0 мин" early, and negative values are clamped to zero, so -5 also
    // gives "0 мин".
    val total = minutes?.coerceAtLeast(0) ?: return "0 мин"
    val hours = total / 60
    val mins = total % 60
    // Worked cases: 125 gives hours 2 and mins 5, so "2 ч 5 мин"; 120 gives "2 ч"; 45 gives "45
    // мин".
    return when {
        hours > 0 && mins > 0 -> "$hours ч $mins мин"
        hours > 0 -> "$hours ч"
        else -> "$mins мин"
    }
}

fun BankResponseDomain.toBankResponseUi(): BankResponseUi {
    // Only the status is translated; the other fields are copied as they are.
    return BankResponseUi(
        status = when (status) {
            BankResponseStatusDomain.SUCCESS -> BankResponseStatusUi.SUCCESS
            BankResponseStatusDomain.ERROR -> BankResponseStatusUi.ERROR
        },
        authCode = authCode,
        description = description,
        terminal = terminal,
        message = message,
        amount = amount,
        cardNum = cardNum
    )
}

fun SbpResponseDomain.toSbpResponseUi(): SbpResponseUi {
    // The three links are passed by position, so their order must match the SbpResponseUi
    // constructor parameters.
    return SbpResponseUi(bankAppPaymentLink, webPaymentLink, originPaymentLink)
}
