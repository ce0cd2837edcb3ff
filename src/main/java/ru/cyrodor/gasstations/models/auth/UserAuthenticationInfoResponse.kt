/*
 * The raw server reply, where every field is nullable, so a missing key decodes to null instead of
 * failing.
 */
package ru.cyrodor.gasstations.models.auth

import com.squareup.moshi.Json

import java.util.Date

data class UserAuthenticationInfoResponse(
    @Json(name = "user_id")
    val userId: String?,
    @Json(name = "access_token")
    val accessToken: String?,
    @Json(name = "refresh_token")
    val refreshToken: String?,
    @Json(name = "refresh_token_expires")
    val refreshTokenExpires: Date?,
    @Json(name = "need_registration")
    val needRegistration: Boolean?,
)
