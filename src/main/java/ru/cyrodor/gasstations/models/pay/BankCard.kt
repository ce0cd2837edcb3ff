/*
 * Holds a saved bank card as parsed from JSON by Moshi; the card type may be absent.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

data class BankCard(

    @Json(name = "token")           val token: String,
    @Json(name = "card_num")        val number: String,
    @Json(name = "expires")         val expirationDate: String,
    @Json(name = "card_type")       val cardType: BankCardType?
)
