/*
 * One page of push notifications from JSON, with its limit, offset and total for paging.
 */
package ru.cyrodor.gasstations.models.push

import com.squareup.moshi.Json

data class PushPagingModel(
    @Json(name = "push") val push: List<Push>,
    @Json(name = "limit") val limit: Int,
    @Json(name = "offset") val offset: Int,
    @Json(name = "total") val total: Int
)
