/*
 * Display-ready product row, with the price already formatted as text and the quantity taken from
 * the cart.
 */
package ru.cyrodor.gasstations.new_design.features.goods.showcase.models

import android.net.Uri

data class ProductUi(
    val id: String,
    val title: String,
    val unit: String?,
    val price: String,
    val imageUri: Uri?,
    val quantityInShoppingCart: Int
)
