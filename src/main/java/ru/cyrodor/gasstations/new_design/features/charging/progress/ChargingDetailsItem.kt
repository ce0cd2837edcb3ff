/*
 * Models the rows of a charging details list. Each subclass fixes its title string resource and
 * Type tag, and builds its display value from a Context. Time and Connector return their stored
 * text unchanged. Volume formats its number through a string resource, and Amount delegates to the
 * currency's formatted extension.
 */
package ru.cyrodor.gasstations.new_design.features.charging.progress

import android.content.Context
import androidx.annotation.StringRes
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.presentation.R

sealed class ChargingDetailsItem(
    @StringRes val itemTitle: Int,
    val type: Type,
) {
    /**
     * Each of the four subclasses passes a distinct Type, so callers can branch on kind without
     * type checks.
     */
    enum class Type {
        TIME, CONNECTOR, VOLUME, AMOUNT
    }

    abstract fun getValueAsString(context: Context): String

    data class Time(val leftUntilComplete: String)
        : ChargingDetailsItem(itemTitle = R.string.charging_left_until_complete, type = Type.TIME) {

        override fun getValueAsString(context: Context): String = leftUntilComplete
    }

    data class Connector(val title: String)
        : ChargingDetailsItem(itemTitle = R.string.charging_connector, type = Type.CONNECTOR) {

        override fun getValueAsString(context: Context): String = title
    }

    data class Volume(val chargingTotal: Float)
        : ChargingDetailsItem(itemTitle = R.string.common_volume, type = Type.VOLUME) {

        override fun getValueAsString(context: Context): String {
            // The float is passed as a format argument, so the resource's placeholder decides its
            // rounding and unit text.
            return context.getString(R.string.charging_unit_with_volume, chargingTotal)
        }
    }

    data class Amount(val toPay: Double, val currency: Currency)
        : ChargingDetailsItem(itemTitle = R.string.common_amount_to_pay, type = Type.AMOUNT) {

        override fun getValueAsString(context: Context): String {
            return currency.formatted(context, toPay)
        }
    }
}
