/*
 * Describes one push notification decoded from JSON, where every field except id may be null.
 */
package ru.cyrodor.gasstations.models.push

import com.squareup.moshi.Json
import java.util.Date

data class Push(
    @Json(name = "id") val id: Int,
    @Json(name = "message") val message: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "created") val created: Date?
)
