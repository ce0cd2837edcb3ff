/*
 * Links returned under sbp_response for an SBP payment, to a bank app, the web, or the original
 * URL; each may be null.
 */
package ru.cyrodor.gasstations.features.payment.data.remote.models.create

import com.squareup.moshi.Json

data class SbpPaymentDetailsDto(
    @Json(name = "mobile_payment_url") val bankAppPaymentLink: String?,
    @Json(name = "web_payment_url") val webPaymentLink: String?,
    @Json(name = "original_payment_url") val originPaymentLink: String?,
)
