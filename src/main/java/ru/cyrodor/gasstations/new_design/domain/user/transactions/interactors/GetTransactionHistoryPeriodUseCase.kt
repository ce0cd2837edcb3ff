/*
 * Returns the repository's history period directly, without suspending or wrapping it in an
 * outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors

import ru.cyrodor.gasstations.new_design.domain.user.transactions.HistoryPeriodRepository

class GetTransactionHistoryPeriodUseCase(
    private val repository: HistoryPeriodRepository
) {
    operator fun invoke() = repository.getPeriod()
}
