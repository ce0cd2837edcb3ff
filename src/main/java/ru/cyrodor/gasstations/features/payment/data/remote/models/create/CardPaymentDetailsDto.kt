/*
 * Card payment result attached to an order under bank_response, with the outcome status and all
 * bank fields as strings.
 */
package ru.cyrodor.gasstations.features.payment.data.remote.models.create

import com.squareup.moshi.Json

data class CardPaymentDetailsDto(
    val status: StatusDto,
    @Json(name = "authcode") val authCode: String,
    val description: String,
    val terminal: String,
    val message: String,
    val amount: String,
    @Json(name = "card_num") val cardNum: String,
) {
    /**
     * A status other than success or error fails parsing with Moshi's default enum adapter.
     */
    enum class StatusDto {
        @Json(name = "success")
        SUCCESS,

        @Json(name = "error")
        ERROR,
    }
}
