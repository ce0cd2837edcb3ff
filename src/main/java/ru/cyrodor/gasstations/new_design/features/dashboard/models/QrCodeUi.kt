/*
 * Holds QR code display state; every field defaults to null or false.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.models

data class QrCodeUi (
    val code : String? = null,
    val error: Int? = null,
    val showUpdateButton :Boolean =false,
    val isUpdating : Boolean =false
)
