/*
 * A catalog node holding optional nested subcategories and products, both nullable lists.
 */
package ru.cyrodor.gasstations.new_design.domain.goods.models

data class Category(
    val id: String,
    val title: String,
    val tag: String? = null,
    val subcategories: List<Category>? = null,
    val products: List<Product>? = null
)
