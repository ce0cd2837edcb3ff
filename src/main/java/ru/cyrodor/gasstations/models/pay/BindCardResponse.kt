/*
 * Response to a card binding request, holding the returned form string.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

data class BindCardResponse(

    @Json(name = "form")           val form: String
)
