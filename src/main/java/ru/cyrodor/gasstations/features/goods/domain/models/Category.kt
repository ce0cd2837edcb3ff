/*
 * Catalog category tree node whose subcategories and products are optional, defaulting to null.
 */
package ru.cyrodor.gasstations.features.goods.domain.models

data class Category(
    val id: String,
    val title: String,
    val tag: String? = null,
    val subcategories: List<Category>? = null,
    val products: List<Product>? = null
)
