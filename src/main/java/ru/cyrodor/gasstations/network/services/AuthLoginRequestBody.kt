package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

/**
 * Filled field by field by its callers; method is an AuthMethod name ("SMS" or "CALL").
 */
class AuthLoginRequestBody {
    @Json(name = "username") var username: String = ""
    @Json(name = "method") var method: String = ""
    @Json(name = "code") var code: String = ""
}
