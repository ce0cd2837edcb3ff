/*
 * Immutable product record with price, quantity and an optional image, unit and category id.
 */
package ru.cyrodor.gasstations.features.goods.domain.models

data class Product(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val unit: String?,
    val price: Double,
    val quantity: Int,
    val categoryId: String? = null
)
