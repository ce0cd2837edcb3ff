/*
 * Order kinds the server accepts; each constant's JSON name and rawValue are the same string, so
 * either form gives the same value.
 */
package ru.cyrodor.gasstations.features.payment.data.remote.models.common

import com.squareup.moshi.Json

enum class OrderTypeDto(val rawValue: String) {
    @Json(name = "money")
    MONEY("money"),

    @Json(name = "liters")
    LITERS("liters"),

    @Json(name = "postpaid")
    POSTPAID("postpaid"),
}
