/*
 * Moshi maps one chat message from JSON, reading create_date into date; attachment_id is nullable,
 * so a message may carry no attachment.
 */
package ru.cyrodor.gasstations.models.request.chat

import com.squareup.moshi.Json
import java.util.Date

data class ChatMessage(
    @Json(name = "id") val id: String,
    @Json(name = "create_date") val date: Date,
    @Json(name = "text") val text: String,
    @Json(name = "type") val type: ChatMessageType,
    @Json(name = "attachment_id") val attachmentId: String?,
)
