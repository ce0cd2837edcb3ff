/*
 * Holds a token and a user id read from the user_id key.
 */
package ru.cyrodor.gasstations.domain.offer.service.mysteryShopper

import com.squareup.moshi.Json

data class MysteryShopperData(
    val token: String,
    @Json(name = "user_id")
    val userId: String
)
