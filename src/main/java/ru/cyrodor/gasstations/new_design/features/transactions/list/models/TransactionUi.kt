/*
 * One row of the transaction list, carrying preformatted texts, bonus visibility flags and the
 * source Transaction.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.models

import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction

data class TransactionUi(
    val position: Position,
    val id: String,
    val totalSum: String,
    val totalLiters: String,
    val time: String,
    val acquiredBonuses: String?,
    val redeemedBonuses: String?,
    val isAcquiredBonusesVisible: Boolean,
    val isRedeemedBonusesVisible: Boolean,
    val transaction: Transaction
) {
    /**
     * Place of a row within its day group; SOLE marks a group of one.
     */
    enum class Position {
        FIRST, MIDDLE, LAST, SOLE
    }
}
