/*
 * Asks the repository to refresh the transaction awaiting a rating. It returns nothing, so callers
 * see any change only through other repository calls.
 */
package ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors

import ru.cyrodor.gasstations.new_design.domain.user.transactions.TransactionsRepository

/**
 * Updates the transaction to rate
 */
class UpdateTransactionToRateUseCase(private val repository: TransactionsRepository) {
    operator fun invoke() {
        repository.updateTransactionToRate()
    }
}
