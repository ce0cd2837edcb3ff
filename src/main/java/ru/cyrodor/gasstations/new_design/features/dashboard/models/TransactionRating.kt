/*
 * Holds rating-card state, wrapping the last transaction and close signal in SingleEvent, both
 * null by default.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.models

import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent

data class TransactionRating(
    val lastTransaction: SingleEvent<LastTransactionUi>? = null,
    val isSendRatingLoading: Boolean = false,
    val closeRatingCard: SingleEvent<Boolean>? = null
)
