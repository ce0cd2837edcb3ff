/*
 * Holds three payment links for an SBP payment, any of which may be null.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

data class SbpResponseUi(
    val bankAppPaymentLink: String?,
    val webPaymentLink: String?,
    val originPaymentLink: String?
)
