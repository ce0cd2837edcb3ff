/*
 * Moshi JSON body that holds a username and a method string.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class SendAuthCodeBody(
        @Json(name = "username") val username: String,
        @Json(name = "method") val method: String
)
