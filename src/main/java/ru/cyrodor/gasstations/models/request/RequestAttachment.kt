/*
 * Pairs an attachment id, read from the JSON key attachment_id, with its path.
 */
package ru.cyrodor.gasstations.models.request

import com.squareup.moshi.Json

data class RequestAttachment(
    @Json(name = "attachment_id") val id: String,
    val path: String
)
