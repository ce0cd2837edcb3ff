/*
 * Maps lowercase currency codes to an enum and builds price strings from string resources. Double
 * and BigDecimal prices first get a DecimalFormat chosen by currency and by whether the amount has
 * a fraction. That text then goes to the String overload, which wraps it in the currency's
 * template. Unknown codes print the price followed by the raw code.
 */
package ru.cyrodor.gasstations.models

import android.content.Context

import java.math.BigDecimal
import java.text.DecimalFormat

import ru.cyrodor.gasstations.R

enum class Currency(val rawValue: String) {
    UNKNOWN("unknown"),
    RUB("rub"),
    BYR("byr"),
    UAH("uah"),
    UZS("uzs");

    fun getSymbol(context: Context): String? {
        return when (this) {
            RUB -> context.resources.getString(R.string.common_currency_rub)
            BYR -> context.resources.getString(R.string.common_currency_byr)
            UAH -> context.resources.getString(R.string.common_currency_uah)
            UZS -> context.resources.getString(R.string.common_currency_uzs)
            UNKNOWN -> null
        }
    }

    /**
     * Instance overloads pass rawValue to the companion versions, so UNKNOWN prints as "12
     * unknown".
     */
    fun formatted(context: Context, price: Double): String {
        return formatted(context, rawValue, price)
    }

    fun formatted(context: Context, price: BigDecimal): String {
        return formatted(context, rawValue, price)
    }

    fun formatted(context: Context, price: String): String {
        return formatted(context, rawValue, price)
    }

    companion object {
        fun from(rawValue: String?): Currency {
            // Matching is case-sensitive. Null or unmatched codes give UNKNOWN.
            return Currency.values().findLast { it.rawValue == rawValue } ?: UNKNOWN
        }

        fun formatted(context: Context, currencyCode: String, price: Double): String {
            val currency = from(currencyCode)
            val decimalFormat = getDecimalFormat(currency, price)
            return formatted(context, currencyCode, decimalFormat.format(price))
        }

        fun formatted(context: Context, currencyCode: String, price: BigDecimal): String {
            val currency = from(currencyCode)
            val decimalFormat = getDecimalFormat(currency, price)
            return formatted(context, currencyCode, decimalFormat.format(price))
        }

        /**
         * Takes text that is already formatted. UNKNOWN or any unlisted code such as "usd" falls
         * to the else branch and gives "12 usd".
         */
        fun formatted(context: Context, currencyCode: String, price: String): String {
            return when (from(currencyCode)) {
                RUB -> context.resources.getString(R.string.currency_rub, price)
                BYR -> context.resources.getString(R.string.currency_byr, price)
                UAH -> context.resources.getString(R.string.currency_uah, price)
                UZS -> context.resources.getString(R.string.currency_uzs, price)
                else -> "$price $currencyCode"
            }
        }

        /**
         * Returns null if either the code or the price is null.
         */
        fun formattedNullable(context: Context, currencyCode: String?, price: Double?): String? {
            return if (price != null && currencyCode != null) {
                formatted(context, currencyCode, price)
            } else {
                null
            }
        }

        fun getCurrencySymbol(context: Context, currencyCode: String): String {
            // Falls back to the raw code itself when there is no symbol resource, for example
            // "usd".
            return from(currencyCode).getSymbol(context) ?: currencyCode
        }

        private fun getDecimalFormat(currency: Currency, value: Double): DecimalFormat {
            return when {
                // Two decimals appear only for non-UZS amounts with a fraction. RUB 12.5 gives
                // "12.50" and RUB 12.0 gives "12". UZS 12.5 is rounded half-even to "12".
                // Separators follow the default locale.
                currency != UZS && value % 1 != 0.0 -> DecimalFormat("#,##0.00")
                else -> DecimalFormat("#,##0")
            }
        }

        private fun getDecimalFormat(currency: Currency, value: BigDecimal): DecimalFormat {
            return when {
                // compareTo ignores scale, so 5.00 counts as whole and prints "5". equals would
                // see 0.00 as different from ZERO.
                currency != UZS && value.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) != 0 -> {
                    DecimalFormat("#,##0.00")
                }

                else -> DecimalFormat("#,##0")
            }
        }
    }
}
