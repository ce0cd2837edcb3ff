/*
 * Moshi-mapped payload for creating a request: @Json gives the snake_case keys, and the target
 * object fields may be null.
 */
package ru.cyrodor.gasstations.models.request

import com.squareup.moshi.Json

data class RequestCreate(
    @Json(name = "type_id") val typeId: Int,
    val text: String,
    @Json(name = "object_type") val objectType: RequestObjectType?,
    @Json(name = "object_id") val objectId: String?,
    @Json(name = "attachment_ids") var attachmentIds: List<Int>
)
