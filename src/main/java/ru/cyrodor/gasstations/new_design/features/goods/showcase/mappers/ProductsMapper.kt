/*
 * Turns domain products into showcase rows, formatting each price in the given currency and
 * looking up the cart quantity by product id.
 */
package ru.cyrodor.gasstations.new_design.features.goods.showcase.mappers

import android.content.Context
import android.net.Uri
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.goods.models.Product
import ru.cyrodor.gasstations.new_design.domain.goods.models.ShoppingCart
import ru.cyrodor.gasstations.new_design.features.goods.showcase.models.ProductUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted

class ProductsMapper(
    private val appContext: Context
) {

    /**
     * productsInCart is keyed by product id, so a product missing from it gets quantity 0, and a
     * null imageUrl gives a null imageUri. The output keeps the input order.
     */
    fun map(products: List<Product>, currency: Currency, productsInCart: Map<String, ShoppingCart.Item>): List<ProductUi> {
        return products.map {
            ProductUi(
                id = it.id,
                title = it.title,
                unit = it.unit,
                price = currency.formatted(appContext, it.price),
                imageUri = it.imageUrl?.let { Uri.parse(it) },
                quantityInShoppingCart = productsInCart[it.id]?.quantity ?: 0
            )
        }
    }
}
