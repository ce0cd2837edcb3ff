/*
 * Immutable bank list screen state; the list defaults to null and both flags default to false.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks.models

data class BankListScreenState(
    val isLoading: Boolean = false,
    val sbpBankList: List<SbpBankListItem>? = null,
    val isPaymentProcessing: Boolean = false,
)
