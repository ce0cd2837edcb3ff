/*
 * Wraps a card number, read or written under the JSON key card_num.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class CardNumber(

    @Json(name = "card_num")
    val cardNum: String
)
