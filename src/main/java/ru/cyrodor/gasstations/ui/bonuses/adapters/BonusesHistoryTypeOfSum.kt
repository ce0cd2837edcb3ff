/*
 * Names the two units a bonus history sum can be shown in and turns a total into text. title
 * returns the unit's label, formatted fills the unit's string resource with the total, and
 * formattedSpan colors that text in two parts.
 */
package ru.cyrodor.gasstations.ui.bonuses.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.toStringAsSum

enum class BonusesHistoryTypeOfSum {
    RUBLES,
    LITERS,
    ;

    fun title(context: Context) =
        context.resources.getString(
            when (this) {
                RUBLES -> R.string.bonuses_history_sum_type_rubles
                LITERS -> R.string.bonuses_history_sum_type_liters
            }
        )

    companion object {
        // totalSum defaults to 0.0, so a caller can get a zero amount in the chosen unit.
        fun formatted(context: Context, typeOfSum: BonusesHistoryTypeOfSum, totalSum: Double = 0.0) =
            when (typeOfSum) {
                RUBLES -> context.resources.getString(R.string.currency_rub, totalSum.toStringAsSum())
                LITERS -> context.resources.getString(R.string.currency_liters, totalSum.toStringAsSum())
            }

        // Colors all characters but the last black and the last one n60; for a 5-character text,
        // that is 0..4 black and 4..5 n60. The text must not be empty, or the first span would end
        // at -1.
        fun formattedSpan(context: Context, typeOfSum: BonusesHistoryTypeOfSum, totalSum: Double = 0.0): CharSequence {
            val text = formatted(context, typeOfSum, totalSum)
            return SpannableString(text).apply {
                setSpan(
                    ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.black, null)),
                    0, text.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.n60, null)),
                    text.length - 1, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
    }
}
