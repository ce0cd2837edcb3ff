package ru.cyrodor.gasstations.features.goods.data.remote.models

import com.squareup.moshi.Json

/**
 * A root category has no parent_id.
 */
class CategoryDto(
    val id: String,
    @Json(name = "parent_id") val parentId: String?,
    val title: String,
    val tag: String?
)
