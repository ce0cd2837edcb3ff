/*
 * Synchronous source of the transaction history period, with no outcome wrapper.
 */
package ru.cyrodor.gasstations.new_design.domain.user.transactions

import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Period

interface HistoryPeriodRepository {
    fun getPeriod(): Period
}
