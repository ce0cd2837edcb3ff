/*
 * Maps a Month value to a localized month name from string resources, picking either the plain
 * form or the prepositional form by a flag.
 */
package ru.cyrodor.gasstations.new_design.features.common.date

import android.content.Context
import ru.cyrodor.gasstations.new_design.domain.common.date.Month
import ru.cyrodor.gasstations.presentation.R

object MonthFormatter {
    /**
     * Picks a resource id and returns context.getString for it; inPrepositional defaults to false,
     * so Month.MARCH gives R.string.month_3, or R.string.month_in_prepositional_3 when the flag is
     * true.
     */
    fun getMonthName(
        context: Context,
        month: Month,
        inPrepositional: Boolean = false,
    ): String {

        // This when has no else branch, so it must cover every Month value, and a new value in
        // Month stops compilation until it gets a resource pair here.
        val resId: Int = when (month) {

            Month.JANUARY ->
                if (inPrepositional) R.string.month_in_prepositional_1 else R.string.month_1

            Month.FEBRUARY ->
                if (inPrepositional) R.string.month_in_prepositional_2 else R.string.month_2

            Month.MARCH ->
                if (inPrepositional) R.string.month_in_prepositional_3 else R.string.month_3

            Month.APRIL ->
                if (inPrepositional) R.string.month_in_prepositional_4 else R.string.month_4

            Month.MAY ->
                if (inPrepositional) R.string.month_in_prepositional_5 else R.string.month_5

            Month.JUNE ->
                if (inPrepositional) R.string.month_in_prepositional_6 else R.string.month_6

            Month.JULY ->
                if (inPrepositional) R.string.month_in_prepositional_7 else R.string.month_7

            Month.AUGUST ->
                if (inPrepositional) R.string.month_in_prepositional_8 else R.string.month_8

            Month.SEPTEMBER ->
                if (inPrepositional) R.string.month_in_prepositional_9 else R.string.month_9

            Month.OCTOBER ->
                if (inPrepositional) R.string.month_in_prepositional_10 else R.string.month_10

            Month.NOVEMBER ->
                if (inPrepositional) R.string.month_in_prepositional_11 else R.string.month_11

            Month.DECEMBER ->
                if (inPrepositional) R.string.month_in_prepositional_12 else R.string.month_12
        }

        return context.getString(resId)
    }
}
