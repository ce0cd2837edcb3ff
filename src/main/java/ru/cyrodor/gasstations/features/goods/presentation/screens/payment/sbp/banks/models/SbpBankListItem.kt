/*
 * Models the items of the SBP bank list. Each item carries an id used for diffing and a Type that
 * picks its row layout.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks.models

import android.net.Uri

/**
 * Элемент списка банков СБП
 */
interface SbpBankListItem {

    /**
     * The declaration order matters because the adapter uses ordinal as the view type.
     */
    enum class Type {
        BANK,
        OTHER,
    }

    val id: String
    val type: Type

    data class SbpBankUi(
        override val id: String,
        override val type: Type = Type.BANK,
        val title: String,
        val isTop: Boolean,
        val iconUri: Uri?,
    ) : SbpBankListItem

    data class OtherSbpBanksListItem(
        override val id: String = ID,
        override val type: Type = Type.OTHER,
    ) : SbpBankListItem {
        private companion object {
            const val ID = "OTHER_SBP_BANKS_LIST_ITEM_ID"
        }
    }
}
