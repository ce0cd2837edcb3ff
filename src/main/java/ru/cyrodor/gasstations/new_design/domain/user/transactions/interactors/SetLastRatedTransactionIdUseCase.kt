package ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors

import ru.cyrodor.gasstations.new_design.domain.user.transactions.TransactionsRepository

/**
 * Set last rated transaction so that make sure we won't show it again.
 */
class SetLastRatedTransactionIdUseCase(private val repository: TransactionsRepository) {
    /**
     * Synchronous and returns nothing; no confirmation comes back to the caller.
     */
    operator fun invoke(id: String) {
        repository.setLastRatedTransactionId(id)
    }
}
