/*
 * Names the two units an amount can be entered in, money or liters, and gives each its label, unit
 * symbol, rounding, formatting and matching OrderType. secondaryType and getSecondarySum turn an
 * amount into the other unit.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.models

import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.pay.OrderType

enum class FuelPaymentAmountType {
    CURRENCY,
    LITERS;

    fun getFormattedValue(context: Context, currency: Currency, value: BigDecimal): String =
        when (this) {
            CURRENCY -> currency.formatted(context, value)
            LITERS -> context.resources.getString(R.string.currency_liters, value.toStringAsSum())
        }

    fun title(context: Context): String =
        context.resources.getString(
            when (this) {
                CURRENCY -> R.string.fuel_payment_sum_title
                LITERS -> R.string.fuel_payment_liters_title
            }
        )

    val secondaryType: FuelPaymentAmountType
        get() = when (this) {
            CURRENCY -> LITERS
            LITERS -> CURRENCY
        }

    /**
     * Both units keep two decimals, but money rounds half up and liters round down, so 19.125
     * becomes 19.13 as money but 19.12 as liters.
     */
    fun getRoundedValue(value: BigDecimal): BigDecimal =
        value.setScale(2, when (this) {
            CURRENCY -> RoundingMode.HALF_UP
            LITERS -> RoundingMode.FLOOR
        })

    fun getSecondarySum(price: BigDecimal, primaryAmount: BigDecimal): BigDecimal =
        when (this) {
            // Liters times price, left unrounded: 20 liters at 52.30 gives 1046.00.
            LITERS -> (price * primaryAmount)
            CURRENCY -> {
                // Kotlin's BigDecimal division keeps the dividend's scale, so the money is widened
                // to ten decimals before dividing and then floored to two: 1000 at 52.30 gives
                // 19.1204..., which becomes 19.12.
                LITERS.getRoundedValue(primaryAmount.setScale(10) / price)
            }
        }

    fun unit(context: Context, currency: Currency): String = when (this) {
        LITERS -> context.resources.getString(R.string.common_currency_liters)
        CURRENCY -> Currency.getCurrencySymbol(context, currency.rawValue)
    }

    fun toOrderType(): OrderType =
        when (this) {
            CURRENCY -> OrderType.MONEY
            LITERS -> OrderType.LITERS
        }
}
