/*
 * Pairs an email address with an optional code under the keys email and code.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class EmailValidationBody(

    @Json(name = "email")
    val email: String,

    @Json(name = "code")
    val code: String?
)
