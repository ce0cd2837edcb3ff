/*
 * Moshi JSON body holding a single string under the key text.
 */
package ru.cyrodor.gasstations.models.request.chat

import com.squareup.moshi.Json

data class ChatTextMessageBody(
    @Json(name = "text") val text: String
)
