/*
 * A Moshi-mapped auth session whose user id and tokens are non-null, while only the refresh expiry
 * may be null.
 */
package ru.cyrodor.gasstations.models.auth

import com.squareup.moshi.Json

import java.util.Date

data class UserAuthenticationInfo(
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "access_token")
    val accessToken: String,
    @Json(name = "refresh_token")
    val refreshToken: String,
    @Json(name = "refresh_token_expires")
    val refreshTokenExpires: Date?,
)
