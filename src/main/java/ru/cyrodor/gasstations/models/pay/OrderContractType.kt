/*
 * Contract kind of an order; each rawValue repeats the constant's JSON name.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

enum class OrderContractType(val rawValue: String) {
    @Json(name = "individual")
    INDIVIDUAL("individual"),
    @Json(name = "corporation")
    CORPORATION("corporation"),
}
