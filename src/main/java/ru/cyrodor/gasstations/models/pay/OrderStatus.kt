/*
 * Order states, each matched to a JSON string.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

enum class OrderStatus {
    @Json(name = "pay_required") PAY_REQUIRED,
    @Json(name = "processing") PROCESSING,
    @Json(name = "pay_processing") PAY_PROCESSING,
    /**
     * The JSON spelling refuelling differs from the constant name REFUELING.
     */
    @Json(name = "refuelling") REFUELING,
    @Json(name = "success") SUCCESS,
    @Json(name = "failed") FAILED
}
