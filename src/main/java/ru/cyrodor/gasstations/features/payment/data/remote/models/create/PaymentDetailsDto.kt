/*
 * Describes how an order is paid and is sent inside the create request; which optional fields
 * apply depends on the type.
 */
package ru.cyrodor.gasstations.features.payment.data.remote.models.create

import com.squareup.moshi.Json

data class PaymentDetailsDto(
    val type: Type,
    val token: String? = null,
    // Electronic Commerce Indicator
    val eci: String? = null,
    val tavv: String? = null,
    @Json(name = "bank_id") val bankId: String? = null,
) {
    enum class Type(val rawValue: String) {
        @Json(name = "card")
        CARD("card"),

        /**
         * The rawValue googlePay differs from the JSON name google_pay that Moshi writes, so the
         * two are not interchangeable.
         */
        @Json(name = "google_pay")
        GOOGLE_PAY("googlePay"),

        @Json(name = "sbp")
        SBP("sbp"),
    }
}
