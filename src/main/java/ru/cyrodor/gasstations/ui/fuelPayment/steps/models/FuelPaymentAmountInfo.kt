/*
 * Holds the amount a user enters for a fuel order, kept both as money and as liters, plus the
 * bonuses to spend. amountType decides which of the two fields setAmount, primaryAmount and volume
 * act on, and formatting and order type come from FuelPaymentAmountType.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.models

import android.content.Context
import java.math.BigDecimal
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.pay.OrderType

data class FuelPaymentAmountInfo(
    var amountType: FuelPaymentAmountType,
    var money: BigDecimal,
    var liters: BigDecimal,
    var bonuses: Int,
) {

    /**
     * Only the field matching amountType is written; the other field keeps its old value.
     */
    fun setAmount(value: BigDecimal) {
        when (amountType) {
            FuelPaymentAmountType.CURRENCY -> money = value
            FuelPaymentAmountType.LITERS -> liters = value
        }
    }

    val primaryAmount: BigDecimal
        get() = when (amountType) {
            FuelPaymentAmountType.CURRENCY -> money
            FuelPaymentAmountType.LITERS -> liters
        }

    private val secondaryAmount: BigDecimal
        get() = when (amountType) {
            FuelPaymentAmountType.CURRENCY -> liters
            FuelPaymentAmountType.LITERS -> money
        }

    val volume: BigDecimal
        get() = when (amountType) {
            FuelPaymentAmountType.CURRENCY -> money
            FuelPaymentAmountType.LITERS -> liters
        }

    val totalMoney: BigDecimal
        get() = (money - bonuses.toBigDecimal()).max(BigDecimal.ONE)

    val orderType: OrderType
        get() = amountType.toOrderType()

    fun getVolumeAmountFormatted(context: Context, currency: Currency): String =
        amountType.getFormattedValue(context, currency, volume)

    /**
     * Converts volume into the other unit at fuelPrice and formats it in that unit: in CURRENCY
     * mode, 1000 at 52.30 gives 19.12 liters.
     */
    fun getSecondaryAmountFormatted(context: Context, fuelPrice: BigDecimal, currency: Currency): String =
        amountType.secondaryType.getFormattedValue(context, currency, amountType.getSecondarySum(fuelPrice, volume))
}
