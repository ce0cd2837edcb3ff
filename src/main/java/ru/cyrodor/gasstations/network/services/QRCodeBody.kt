/*
 * Body sending a card number as card_num and a user id as user_id.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class QRCodeBody(
    @Json(name = "card_num")
    val cardNumber: String,

    @Json(name = "user_id")
    val userId: String
)
