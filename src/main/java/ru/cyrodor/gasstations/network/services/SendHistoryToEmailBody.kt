/*
 * Moshi JSON body with interval and email keys, plus name_for_greeting taken from nameForGreeting.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class SendHistoryToEmailBody(
        @Json(name = "interval") val interval: String,
        @Json(name = "email") val email: String,
        @Json(name = "name_for_greeting") val nameForGreeting: String
)
