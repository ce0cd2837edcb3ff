/*
 * Moshi JSON body holding a single string under the key token.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

data class DeleteCardBody(
    @Json(name = "token") val token: String
)
