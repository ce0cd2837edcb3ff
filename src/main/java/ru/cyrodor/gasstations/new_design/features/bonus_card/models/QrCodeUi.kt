/*
 * QR code state where every field has a default, so QrCodeUi() means no code, no error and no
 * update in progress.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card.models

data class QrCodeUi(
    val code: String? = null,
    val error: String? = null,
    val showUpdateButton: Boolean = false,
    val isUpdating: Boolean = false,
)
