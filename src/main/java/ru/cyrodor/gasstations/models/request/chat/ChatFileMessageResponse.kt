/*
 * Moshi maps a JSON reply holding a message id and an attachment id.
 */
package ru.cyrodor.gasstations.models.request.chat

import com.squareup.moshi.Json

data class ChatFileMessageResponse(
    @Json(name = "id") val id: String,
    @Json(name = "attachment_id") val attachmentId: String,
)
