/*
 * Converts an OrderDomain into the OrderUi screen model. Statuses are mapped one to one, and the
 * bank and SBP responses are mapped only when present. toUi calls toChargingDetailsItems, which
 * uses formatMinutes for the remaining time. No state is kept; each call builds new objects from
 * the receiver.
 */
@file:JvmName("OrderDomainKt")

package ru.cyrodor.gasstations.new_design.domain.refueling.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.charging.progress.ChargingDetailsItem
import ru.cyrodor.gasstations.new_design.features.refueling.model.BankResponseStatusUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.BankResponseUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderStatusUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.SbpResponseUi

/**
 * chargingDetails always uses the default RUB currency here.
 */
fun OrderDomain.toUi(): OrderUi {
    return OrderUi(
        id = this.id,
        created = this.created,
        completed = this.completed,
        status = when (this.status) {
            // The when has no else, so a new OrderStatusDomain value will not compile until it is
            // mapped here.
            OrderStatusDomain.PAY_REQUIRED -> OrderStatusUi.PAY_REQUIRED
            OrderStatusDomain.PROCESSING -> OrderStatusUi.PROCESSING
            OrderStatusDomain.PAY_PROCESSING -> OrderStatusUi.PAY_PROCESSING
            OrderStatusDomain.REFUELING -> OrderStatusUi.REFUELING
            OrderStatusDomain.SUCCESS -> OrderStatusUi.SUCCESS
            OrderStatusDomain.FAILED -> OrderStatusUi.FAILED
        },
        type = this.type,
        volume = this.volume,
        gasStationId = this.gasStationId,
        fuelDispenserId = this.fuelDispenserId,
        fuelTypeId = this.fuelTypeId,
        fuelTypeCsTitle = this.fuelTypeCsTitle,
        fuelTypePrice = this.fuelTypePrice,
        fuelTypeDiscountPrice = this.fuelTypeDiscountPrice,
        discount = this.discount,
        fuelQuantity = this.fuelQuantity,
        fuelQuantityComplete = this.fuelQuantityComplete,
        amount = this.amount,
        amountComplete = this.amountComplete,
        amountRefund = this.amountRefund,
        errorText = this.errorText,
        message = this.message,
        pointSpending = this.pointSpending,
        payerContact = this.payerContact,
        bankResponse = this.bankResponse?.let {
            BankResponseUi(
                status = when (it.status) {
                    // This when is also exhaustive, so a new bank status must be mapped here too.
                    BankResponseStatusDomain.SUCCESS -> BankResponseStatusUi.SUCCESS
                    BankResponseStatusDomain.ERROR -> BankResponseStatusUi.ERROR
                },
                authCode = it.authCode,
                description = it.description,
                terminal = it.terminal,
                message = it.message,
                amount = it.amount,
                cardNum = it.cardNum
            )
        },
        sbpResponse = this.sbpResponse?.let {
            SbpResponseUi(
                bankAppPaymentLink = it.bankAppPaymentLink,
                webPaymentLink = it.webPaymentLink,
                originPaymentLink = it.originPaymentLink
            )
        },
        chargingDetails = toChargingDetailsItems()
    )
}

/**
 * Returns either an empty list or exactly four rows in fixed order: remaining time, connector
 * title, current kW and amount.
 */
fun OrderDomain.toChargingDetailsItems(currency: Currency = Currency.RUB): List<ChargingDetailsItem> {
    // Without charging info the UI gets an empty list rather than null.
    val charging = chargingInfo ?: return emptyList()
    val time = formatMinutes(charging.timeBeforeEndInMinutes)
    // A missing reading still shows the Volume row, as 0 kW.
    val current = charging.currentChargeKw?.toFloat()
    // Uses the completed amount once it is known. For example, amount 500.0 with amountComplete
    // 420.0 shows 420.0, and with amountComplete null it shows 500.0.
    val total = amountComplete ?: amount
    return listOf(
        ChargingDetailsItem.Time(time),
        ChargingDetailsItem.Connector(charging.connectorTitle.orEmpty()),
        ChargingDetailsItem.Volume(current ?: 0f),
        ChargingDetailsItem.Amount(total, currency),
    )
}

private fun formatMinutes(minutes: Int?): String {
    // Null and negative input both become 0, so the result is never negative.
    val m = (minutes ?: 0).coerceAtLeast(0)
    val h = m / 60
    val min = m % 60
    // Zero parts are left out: 125 gives 2 h 5 min, 120 gives 2 h, and 45 or 0 give minutes only.
    return when {
        h > 0 && min > 0 -> "$h ч $min мин"
        h > 0 -> "$h ч"
        else -> "$min мин"
    }
}
