/*
 * Moshi reads the JSON strings client, operator and auto as these constants.
 */
package ru.cyrodor.gasstations.models.request.chat

import com.squareup.moshi.Json

enum class ChatMessageType {
    @Json(name = "client") CLIENT,
    @Json(name = "operator") OPERATOR,
    @Json(name = "auto") AUTO
}
