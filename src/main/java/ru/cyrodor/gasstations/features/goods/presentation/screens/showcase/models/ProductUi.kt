/*
 * Holds one showcase row, with the price already turned into a string and the product's current
 * cart quantity.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.models

import android.net.Uri
import ru.cyrodor.gasstations.models.Currency

data class ProductUi(
    val id: String,
    val title: String,
    val unit: String,
    val price: String,
    val currency: Currency,
    val imageUri: Uri?,
    val quantityInShoppingCart: Int,
)
