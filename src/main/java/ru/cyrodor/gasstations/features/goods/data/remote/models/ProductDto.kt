/*
 * Moshi-mapped product record; JSON category_id feeds categoryId, and photo and unit may be null.
 */
package ru.cyrodor.gasstations.features.goods.data.remote.models

import com.squareup.moshi.Json

class ProductDto(
    val id: String,
    @Json(name = "category_id") val categoryId: String,
    val name: String,
    val photo: String?,
    val unit: String?
)
