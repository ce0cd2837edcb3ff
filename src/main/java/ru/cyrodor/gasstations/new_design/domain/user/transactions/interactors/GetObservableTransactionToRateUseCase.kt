/*
 * Hands out the repository's flow of the transaction awaiting a rating, without collecting or
 * transforming it.
 */
package ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.transactions.TransactionsRepository
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.TransactionToRate

/**
 * Observes the transaction waiting to be rated
 */
class GetObservableTransactionToRateUseCase(private val repository: TransactionsRepository) {
    /**
     * Not suspending, since it only returns the flow, and both success and failure arrive as its
     * items.
     */
    operator fun invoke(): Flow<Outcome<TransactionToRate>> =
        repository.getObservableTransactionToRate()
}
