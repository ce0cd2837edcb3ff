/*
 * Calls updateCardTransactionForRateInContext directly, with nothing added around the call.
 */
package ru.cyrodor.gasstations.core

internal suspend fun updateCardTransactionForRate() {
    updateCardTransactionForRateInContext()
}
