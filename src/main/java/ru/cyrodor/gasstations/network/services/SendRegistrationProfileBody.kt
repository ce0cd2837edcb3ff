/*
 * Moshi JSON body for registration profile data, where some keys differ from the property names,
 * such as mf for gender. The optional fields default to null. marketingAgreeFlag has no default,
 * so every caller must pass it, even if only as null.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class SendRegistrationProfileBody(
        @Json(name = "first_name") val firstName: String,
        @Json(name = "last_name") val lastName: String,
        @Json(name = "middle_name") val middleName: String? = null,
        @Json(name = "birth_date") val birthDate: Long,
        @Json(name = "mf") val gender: String,
        val email: String? = null,
        @Json(name = "mailing_flag") val mailingFlag: Boolean? = null,
        @Json(name = "sms_flag") val smsFlag: Boolean? = null,
        val phone: String,
        @Json(name = "validation_code") val validationCode: String,

        @Json(name = "marketing_agree_flag")
        val marketingAgreeFlag: Int?
)
