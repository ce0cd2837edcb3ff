/*
 * Order error kinds read from JSON; each rawValue repeats the constant's JSON name.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

enum class OrderErrorType(val rawValue: String) {
    @Json(name = "")
    NONE(""),
    @Json(name = "error")
    ERROR("error"),
    @Json(name ="expire")
    EXPIRE("expire")
}
