/*
 * Lists the two push kinds, each bound by Moshi to the JSON string of the same spelling.
 */
package ru.cyrodor.gasstations.models.push

import com.squareup.moshi.Json

enum class PushType {
    @Json(name = "OPERATION_PUSH") OPERATION_PUSH,
    @Json(name = "MARKETING_PUSH") MARKETING_PUSH
}
