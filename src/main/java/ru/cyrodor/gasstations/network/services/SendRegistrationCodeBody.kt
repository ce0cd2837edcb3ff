/*
 * Moshi request body of a phone number and an optional validation code, which defaults to null.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class SendRegistrationCodeBody(
    @Json(name = "phone") val phone: String,
    @Json(name = "code") val validationCode: String? = null
)
