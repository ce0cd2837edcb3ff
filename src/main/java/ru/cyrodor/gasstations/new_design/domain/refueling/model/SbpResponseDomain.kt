/*
 * Carries three payment links, any of which may be null.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

class SbpResponseDomain (
    val bankAppPaymentLink: String?,
    val webPaymentLink: String?,
    val originPaymentLink: String?
)
