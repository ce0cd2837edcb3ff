/*
 * Mutable JSON body, both fields empty strings until callers assign them.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

class RefreshTokenRequestBody {
    @Json(name = "access_token") var accessToken: String = ""
    @Json(name = "refresh_token") var refreshToken: String = ""
}
