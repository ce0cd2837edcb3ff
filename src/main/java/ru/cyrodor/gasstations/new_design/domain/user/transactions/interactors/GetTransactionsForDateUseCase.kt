package ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors

import ru.cyrodor.gasstations.new_design.domain.user.transactions.TransactionsRepository

/**
 * Get transactions of a given [year] and [month]
 */

class GetTransactionsForDateUseCase(private val repository: TransactionsRepository) {
    /**
     * Year and month are passed through without any range check.
     */
    suspend operator fun invoke(year: Int, month: Int) = repository.getTransactions(year, month)
}
