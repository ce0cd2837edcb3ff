/*
 * Moshi-mapped authentication result holding the user id, access and refresh tokens, and an
 * optional refresh-token expiry.
 */
package ru.cyrodor.gasstations.models.auth

import com.squareup.moshi.Json
import java.util.Date

data class AuthUserInfo(
    @Json(name = "user_id") val userId: String,
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "refresh_token_expires") val refreshTokenExpires: Date?,
)
