/*
 * Holds an immutable snapshot of the summary screen for ScreenController.render. Only the object
 * number and address are required. The other fields default to idle, empty or zero values, and
 * null amounts leave their fields blank.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.summary.models

import java.math.BigDecimal

import ru.cyrodor.gasstations.models.Currency

data class ScreenState(
    val objectNumber: Int,
    val objectAddress: String,
    val isCalculating: Boolean = false,
    val isPaymentProcessing: Boolean = false,
    val usedBankCardNumber: String = "",
    val currency: Currency = Currency.RUB,
    val availableBonuses: Int = 0,
    val usedBonuses: BigDecimal = BigDecimal.ZERO,
    val goodsCost: BigDecimal? = null,
    val amountToPay: BigDecimal? = null,
)
