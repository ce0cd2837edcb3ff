package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

/**
 * Тип оплаты заказа (карта, Google Pay, СБП)
 */
enum class OrderPaymentType(val rawValue: String) {
    @Json(name = "card")
    CARD("card"),

    @Json(name = "google_pay")
    GOOGLE_PAY("googlePay"),

    @Json(name = "sbp")
    SBP("sbp"),
}
