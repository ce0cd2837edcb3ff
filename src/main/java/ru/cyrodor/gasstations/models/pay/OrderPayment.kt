package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

/**
 * Данные по платежу заказа
 *
 * @param type Тип оплаты заказа (карта, Google Pay, СБП)
 */
data class OrderPayment(
    @Json(name = "type") val type: OrderPaymentType,
    @Json(name = "token") val token: String? = null,
    @Json(name = "eci") val eci: String? = null,
    @Json(name = "tavv") val tavv: String? = null,
    @Json(name = "bank_id") val bankId: String? = null,
)
