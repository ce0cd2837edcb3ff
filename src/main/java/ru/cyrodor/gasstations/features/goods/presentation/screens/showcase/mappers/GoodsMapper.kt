/*
 * Converts domain products into ProductUi rows, attaching each row's cart quantity by looking up
 * the product id in the cart map.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.mappers

import android.net.Uri
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.features.goods.domain.models.Product
import ru.cyrodor.gasstations.features.goods.domain.models.ShoppingCart
import ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.models.ProductUi
import ru.cyrodor.gasstations.models.Currency

class GoodsMapper {

    /**
     * A missing unit becomes an empty string, a missing image URL becomes a null Uri, and a
     * product not found in the cart gets quantity 0. One currency is applied to every row.
     */
    fun map(
        products: List<Product>,
        currency: Currency,
        productsInCart: Map<String, ShoppingCart.Item>,
    ): List<ProductUi> = products.map { product ->
        ProductUi(
            id = product.id,
            title = product.title,
            unit = product.unit.orEmpty(),
            price = product.price.toStringAsSum(),
            currency = currency,
            imageUri = product.imageUrl?.let { imageUrl -> Uri.parse(imageUrl) },
            quantityInShoppingCart = productsInCart[product.id]?.quantity ?: 0,
        )
    }

}
