/*
 * Moshi JSON body holding a single string under the key code.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class ApplyPromoCodeBody(
    @Json(name = "code") val code: String
)
