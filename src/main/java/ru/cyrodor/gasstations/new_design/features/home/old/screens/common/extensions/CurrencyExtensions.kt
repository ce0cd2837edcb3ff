/*
 * Turns prices into display strings for each Currency. A DecimalFormat pattern is chosen from the
 * value's fraction and the currency, and the result is then wrapped in a currency-specific string
 * resource where one exists. UZS amounts lose their decimals except in TWO_DECIMALS mode.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.content.Context

import java.math.BigDecimal
import java.text.DecimalFormat

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.BYR
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.RUB
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.UAH
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.UNKNOWN
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.UZS
import ru.cyrodor.gasstations.presentation.R

/**
 * Currencies without a matching resource, such as UNKNOWN, get the bare number.
 */
fun Currency.formatted(context: Context, price: Double, mode: PriceFormatMode = PriceFormatMode.SMART): String {
    val formatted = when (mode) {
        PriceFormatMode.SMART -> this.formatPriceSmart(price)
        PriceFormatMode.TWO_DECIMALS -> formatPriceTwoDecimals(price)
    }
    return when (this) {
        RUB -> context.getString(R.string.currency_rub, formatted)
        BYR -> context.getString(R.string.currency_byr, formatted)
        UAH -> context.getString(R.string.currency_uah, formatted)
        UZS -> context.getString(R.string.currency_uzs, formatted)
        else -> formatted
    }
}

private fun Currency.formatPriceSmart(value: Double): String {
    val formatter = when {
        // Uses the fewest decimals that show the value: 12.0 gives "12", 12.5 gives "12.5" and
        // 12.25 gives "12.25". UZS always uses the whole-number pattern, so 12.5 becomes "12"
        // under DecimalFormat's default half-even rounding.
        value % 1 == 0.0 || this == UZS -> DecimalFormat("#,##0")
        (value * 10) % 1 == 0.0 -> DecimalFormat("#,##0.0")
        else -> DecimalFormat("#,##0.00")
    }
    return formatter.format(value)
}

private fun formatPriceTwoDecimals(value: Double): String {
    return DecimalFormat("#,##0.00").format(value)
}

/**
 * Returns null if either the currency or the price is null; otherwise it delegates to the SMART
 * formatting.
 */
fun Currency?.formattedOrNull(context: Context, price: Double?): String? {
    return if (this != null && price != null) formatted(context, price) else null
}

/**
 * Yields null for UNKNOWN, unlike code, which always returns a string.
 */
fun Currency.getSymbol(context: Context): String? {
    return when(this) {
        RUB -> context.getString(R.string.currency_code_rub)
        BYR -> context.getString(R.string.currency_code_byr)
        UAH -> context.getString(R.string.currency_code_uah)
        UZS -> context.getString(R.string.currency_code_uzs)
        UNKNOWN -> null
    }
}

/**
 * Unlike the smart rule, this picks only zero or two decimals, so 12.5 becomes "12.50".
 */
private fun Currency.formatPrice(value: Double): String {
    val format = if (this != UZS && (value % 1 != 0.0)) {
        DecimalFormat("#,##0.00")
    } else {
        DecimalFormat("#,##0")
    }
    return format.format(value)
}

/**
 * remainder with signum ignores scale, so 12.00 counts as whole and prints "12".
 */
private fun Currency.formatPrice(value: BigDecimal): String {
    val format = if (this != UZS && (value.remainder(BigDecimal.ONE).signum() != 0)) {
        DecimalFormat("#,##0.00")
    } else {
        DecimalFormat("#,##0")
    }
    return format.format(value)
}

fun Currency.code(context: Context): String {
    return context.getString(
        when (this) {
            RUB -> R.string.currency_code_rub
            BYR -> R.string.currency_code_byr
            UAH -> R.string.currency_code_uah
            UZS -> R.string.currency_code_uzs
            UNKNOWN -> R.string.currency_code_uzs
        }
    )
}

fun Currency.format(value: Double): String {
    return DecimalFormat(if (this != UZS && (value % 1 != 0.0)) "#,##0.00" else "#,##0").format(value)
}

fun Currency.format(value: BigDecimal): String {
    val pattern =
        if (this != UZS && value.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) != 0) "#,##0.00"
        else "#,##0"
    return DecimalFormat(pattern).format(value)
}

/**
 * Double and BigDecimal go to their own formatPrice overloads. Other Number types such as Int or
 * Long are converted to Double first, which can lose precision for very large Long values.
 */
fun Currency.formatted(context: Context, price: Number): String {
    val formatted = when (price) {
        is Double -> this.formatPrice(price)
        is BigDecimal -> this.formatPrice(price)
        else -> this.formatPrice(price.toDouble())
    }
    return when (this) {
        RUB -> context.getString(R.string.currency_rub, formatted)
        BYR -> context.getString(R.string.currency_byr, formatted)
        UAH -> context.getString(R.string.currency_uah, formatted)
        UZS -> context.getString(R.string.currency_uzs, formatted)
        else -> formatted
    }
}

/**
 * Number counterpart of the Double? overload; it uses the zero-or-two-decimal rule instead of
 * SMART.
 */
fun Currency?.formattedOrNull(context: Context, price: Number?): String? {
    return if (this != null && price != null) formatted(context, price) else null
}
