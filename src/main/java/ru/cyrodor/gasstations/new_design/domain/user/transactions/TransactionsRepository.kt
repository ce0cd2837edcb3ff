/*
 * Declares transaction data access. Monthly history loads through a suspending call. The
 * transaction awaiting a rating is observed as a flow of outcomes, and plain non-suspending calls
 * refresh it or record which one was rated.
 */
package ru.cyrodor.gasstations.new_design.domain.user.transactions

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.TransactionToRate

interface TransactionsRepository {
    suspend fun getTransactions(year: Int, month: Int): Outcome<List<Transaction>>

    fun getObservableTransactionToRate(): Flow<Outcome<TransactionToRate>>

    fun updateTransactionToRate()

    fun setLastRatedTransactionId(id: String)
}
