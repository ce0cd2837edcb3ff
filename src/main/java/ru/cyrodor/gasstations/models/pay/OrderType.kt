/*
 * An order is by money, liters or kWh, or is postpaid; each rawValue repeats its JSON name.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

enum class OrderType(val rawValue: String) {
    @Json(name = "money")
    MONEY("money"),
    @Json(name = "liters")
    LITERS("liters"),
    @Json(name = "postpaid")
    POSTPAID("postpaid"),
    @Json(name = "kwh")
    KWH("kwh"),
}
