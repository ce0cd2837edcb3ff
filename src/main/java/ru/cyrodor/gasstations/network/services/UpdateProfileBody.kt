/*
 * Request body for UserService.updateProfile; Moshi writes each property under its annotated
 * snake_case key, gender under "mf".
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

/**
 * Every field defaults to null, which Moshi omits by default, so callers can set only what
 * changes.
 */
data class UpdateProfileBody(
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "middle_name") val middleName: String? = null,
    @Json(name = "birth_date") val birthDate: Long? = null,
    @Json(name = "mf") val gender: String? = null,
    val email: String? = null,
    @Json(name = "mailing_flag") val mailingFlag: Boolean? = null,
    @Json(name = "sms_flag") val smsFlag: Boolean? = null,
    @Json(name = "electronic_receipt_flag") val electronicReceiptFlag: Boolean? = null,
    @Json(name = "marketing_agree_flag") val marketingAgreeFlag: Boolean? = null
)
