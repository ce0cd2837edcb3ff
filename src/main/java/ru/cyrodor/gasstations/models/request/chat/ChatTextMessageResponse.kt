/*
 * JSON model reading one string under the key id.
 */
package ru.cyrodor.gasstations.models.request.chat

import com.squareup.moshi.Json

data class ChatTextMessageResponse(
    @Json(name = "id") val id: String,
)
