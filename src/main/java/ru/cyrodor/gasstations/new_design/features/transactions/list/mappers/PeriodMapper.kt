/*
 * Turns a Period into a flat, year-by-year list of month entries for the transactions date picker,
 * each labelled with its localized month title and year, and records where the current month sits
 * in that list.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.mappers

import android.content.Context
import ru.cyrodor.gasstations.new_design.domain.common.date.Month
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Period
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.title
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionDateUi
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionsDatesUi

class PeriodMapper(private val appContext: Context) : Mapper<Period, TransactionsDatesUi> {

    override fun map(i: Period): TransactionsDatesUi {
        val monthsTitles = Month.entries.map {
            it.title(appContext)
        }

        var currentDateIndex = 0

        // An empty range, when initialYear exceeds finalYear, gives no dates. Month is the
        // zero-based position in Month.entries, so currentMonth must use the same numbering to
        // match.
        val dates = (i.initialYear..i.finalYear).mapIndexed { yearIndex, year ->
            monthsTitles.mapIndexed { month, title ->
                val isCurrent = i.currentYear == year && i.currentMonth == month
                if (isCurrent) {
                    // With 12 titles, yearIndex 1 and month 2 give 12 * 1 + 2 = 14. If nothing
                    // matches, the index stays 0.
                    currentDateIndex = monthsTitles.size * yearIndex + month
                }
                TransactionDateUi(
                    year = year,
                    month = month,
                    stringRepresentation = "$title $year",
                    isCurrent = isCurrent
                )
            }
        }.flatten()

        return TransactionsDatesUi(
            currentDateIndex = currentDateIndex,
            dates = dates
        )
    }
}
