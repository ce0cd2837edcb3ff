/*
 * Request body carrying the backref string used when binding a card.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

data class BindCardBody(

    @Json(name = "backref")           val backref: String
)
