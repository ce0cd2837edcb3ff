/*
 * Moshi JSON body that sends a refresh token under the key refresh_token.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class RevokeTokenRequestBody(
        @Json(name = "refresh_token") val refreshToken: String
)
