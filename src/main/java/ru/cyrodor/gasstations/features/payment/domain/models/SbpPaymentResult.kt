/*
 * Holds three optional payment links, any or all of which may be null.
 */
package ru.cyrodor.gasstations.features.payment.domain.models

class SbpPaymentResult(
    val bankAppPaymentLink: String?,
    val webPaymentLink: String?,
    val originPaymentLink: String?
)
