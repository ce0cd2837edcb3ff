/*
 * Holds the three payment links of an SBP response, each possibly null.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

data class SbpResponseUi(
    val bankAppPaymentLink: String?,
    val webPaymentLink: String?,
    val originPaymentLink: String?
)
