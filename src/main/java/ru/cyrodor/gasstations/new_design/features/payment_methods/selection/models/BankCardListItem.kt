/*
 * Rows of a card picker list: a saved card with token, selection flag and icon, or an add-card
 * row.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.selection.models

import androidx.annotation.DrawableRes

sealed interface BankCardListItem {
    data class BankCard(
        val token: String,
        val number: String,
        val isSelected: Boolean,
        @DrawableRes val iconRes: Int
    ) : BankCardListItem

    data object AddBankCard : BankCardListItem
}
