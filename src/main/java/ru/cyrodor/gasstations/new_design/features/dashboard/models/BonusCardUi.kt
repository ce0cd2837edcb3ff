/*
 * Holds what the dashboard's bonus card shows: the formatted balance plus one of two status
 * shapes, active or inactive.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.models

import android.graphics.drawable.Drawable

data class BonusCardUi(
    val bonuses: CharSequence,
    val status: Status
) {
    sealed interface Status {
        data class ActiveCard(
            val qrCode: QrCode,
            val levelTitleWithDiscount: CharSequence,
            val levelIcon: Drawable?,
        ) : Status

        data class InactiveCard(
            val statusTitle: CharSequence,
            val statusTitleColor: Int,
            val statusIcon: Drawable?,
            val statusIconTint: Int,
        ) : Status
    }

    /**
     * BonusCardMapper builds only Content among these three states.
     */
    sealed interface QrCode {
        data object Error : QrCode
        data object Loading : QrCode
        data class Content(val code: String) : QrCode
    }
}
