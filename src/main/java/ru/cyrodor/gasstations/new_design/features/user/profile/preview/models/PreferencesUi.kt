/*
 * Holds the user's mailing, receipt and advertising flags for display; only the advertising flag
 * is nullable and starts as null.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.preview.models

data class PreferencesUi(
    val isEmailNewsletterEnabled: Boolean = false,
    val isSmsMailingEnabled: Boolean = false,
    val isReceiveElectronicReceiptsEnabled: Boolean = false,
    val isReceiveAdvertising: Boolean? = null,
)
