/*
 * Holds an in-memory list of remaining products and a private shopping cart, logging each step
 * through Loggable. loadRemainingProducts replaces the list from the repository, and
 * filterProductsBy narrows that same list in place, so repeated filters only narrow further until
 * the next load. Cart changes go through ShoppingCart, and the two reconciliation methods match
 * cart contents against the current list by product id.
 */
package ru.cyrodor.gasstations.features.goods.domain.interactors

import ru.cyrodor.gasstations.features.common.Loggable
import ru.cyrodor.gasstations.features.common.Logger
import ru.cyrodor.gasstations.features.goods.domain.ProductRepository
import ru.cyrodor.gasstations.features.goods.domain.models.Product
import ru.cyrodor.gasstations.features.goods.domain.models.ShoppingCart

class ProductsController(override val isLoggable: Boolean, override val logger: Logger, private val repository: ProductRepository) : Loggable {

    override val tag = javaClass.simpleName

    private val shoppingCart = ShoppingCart()

    /**
     * Changed only on a successful load or filter; a failure leaves the previous contents in
     * place.
     */
    private val _remainingProducts = mutableListOf<Product>()

    /**
     * Returns a copy, so callers never see later clears or additions.
     */
    val remainingProducts: List<Product>
        get() = _remainingProducts.toList()

    /**
     * On success the list is swapped for the repository's products; map then drops the payload, so
     * callers learn only success or failure.
     */
    suspend fun loadRemainingProducts(objectId: String): Result<Unit> {
        log("Updating of products at object with id $objectId...")
        return repository.getRemainingProducts(objectId)
            .onSuccess { products ->
                log("Resul: Success! $products")
                _remainingProducts.clear()
                _remainingProducts.addAll(products)
            }
            .onFailure { ex -> log("Failure: ${ex.message}") }
            .map { }
    }

    suspend fun filterProductsBy(tag: String): Result<Unit> {
        log("Start filtering remaining products by $tag...")
        // Keeps products whose categoryId is among the returned ids, e.g. ids [a, b] keep only
        // products in a or b; an empty id list empties the list.
        return repository.getSubcategoriesIds(tag)
            .onSuccess { categories ->
                _remainingProducts.filter { product -> product.categoryId in categories }
                    .let { products ->
                        _remainingProducts.clear()
                        _remainingProducts.addAll(products)
                    }
                log("Result: Success! Filtered out products: $_remainingProducts")
            }
            .onFailure { ex -> log("Result: Failure! ${ex.message}") }
            .map {  }
    }

    /**
     * The count before the put is read only for logging; the value returned is whatever
     * ShoppingCart.put returns.
     */
    fun putProductToCart(product: Product): Int {
        val count = shoppingCart.count(product)
        return shoppingCart.put(product).also {
            val totalAmount = shoppingCart.totalSum
            val totalQuantity = shoppingCart.totalQuantity
            log("Put product ${product.title}. $count -> $it. Total sum - $totalAmount, total quantity - $totalQuantity")
        }
    }

    fun removeProductFromCart(product: Product): Int {
        val count = shoppingCart.count(product)
        return shoppingCart.remove(product).also {
            val totalAmount = shoppingCart.totalSum
            val totalQuantity = shoppingCart.totalQuantity
            log("Remove product ${product.title}. $count -> $it. Total sum - $totalAmount, total quantity - $totalQuantity")
        }
    }

    /**
     * Emptiness is judged by total quantity rather than by the item map.
     */
    fun isShoppingCartEmpty() = shoppingCart.totalQuantity == 0

    fun shoppingCartTotalAmount() = shoppingCart.totalSum

    fun getProductsInCart() = shoppingCart.items

    fun removeUnavailableProductsFromCart() {
        log("Search unavailable products in cart for removing...")
        val productsInCart = shoppingCart.items.values.map { item -> item.product }
        // A cart product is unavailable when no remaining product shares its id; takeIf turns an
        // empty result into null, so removeAll runs only when something was found.
        productsInCart.filterNot { product -> _remainingProducts.any { product.id == it.id } }
            .takeIf { it.isNotEmpty() }
            .also { unavailableProducts ->
                if (unavailableProducts != null) log("Result: found $unavailableProducts. Removed ${shoppingCart.removeAll(*unavailableProducts.toTypedArray())}.")
                else log("Result: not found.")
            }
    }

    fun updateProductsInCart() {
        log("Updating items from cart...")
        // Picks remaining products whose id is a cart key and hands each to replace; cart items
        // missing from the list are not touched here.
        val productsInCart = remainingProducts.filter { product -> shoppingCart.items.keys.any { it == product.id } }
        if (productsInCart.isNotEmpty()) {
            log("Result: in cart ${shoppingCart.items.values} replace to $productsInCart")
            for (product in productsInCart) {
                shoppingCart.replace(product)
            }
        }
        else log("Result: no products in cart.")
    }
}
