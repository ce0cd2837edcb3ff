/*
 * List rows for the bank adapter: one ShowAll button row, plus Bank rows that wrap a bank and
 * expose its id for diffing.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.banks.models

import ru.cyrodor.gasstations.new_design.domain.sbp.models.SbpBank

sealed interface SbpBankListItem {
    data object ShowAll : SbpBankListItem
    data class Bank(val bank: SbpBank) : SbpBankListItem {
        val id = bank.id
    }
}
