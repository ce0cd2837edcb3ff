/*
 * Immutable product record with a Double price, optional image, unit and category id.
 */
package ru.cyrodor.gasstations.new_design.domain.goods.models

data class Product(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val unit: String?,
    val price: Double,
    val quantity: Int,
    val categoryId: String? = null
)
