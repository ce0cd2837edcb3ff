/*
 * Builds a Period from the fixed initial year up to the present, reading the current year and
 * month from a fresh default Calendar on every call.
 */
package ru.cyrodor.gasstations.new_design.data.user.transactions

import java.util.Calendar

import ru.cyrodor.gasstations.new_design.domain.user.transactions.HistoryPeriodRepository
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Period

class TransactionsHistoryPeriodRepositoryImpl: HistoryPeriodRepository {

    override fun getPeriod(): Period {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.run { this.get(Calendar.YEAR) }
        // Calendar.MONTH is zero-based, so January gives 0 and December gives 11; Period receives
        // that value unchanged.
        val currentMonth = calendar.run { this.get(Calendar.MONTH) }
        return Period(
            INITIAL_YEAR,
            currentYear,
            currentYear,
            currentMonth
        )
    }

    private companion object {
        const val INITIAL_YEAR = 2015
    }

}
