/*
 * Keeps an in-memory list of the products available at one object, together with a shopping cart,
 * on top of ProductRepository. loadRemainingProducts replaces the list from the repository.
 * filterProductsBy then narrows that same list in place, so filters stack until the next load.
 * Cart methods delegate to ShoppingCart and log counts and totals.
 * removeUnavailableProductsFromCart and updateProductsInCart sync the cart against the current
 * list, so they give meaningful results only after a load.
 */
package ru.cyrodor.gasstations.new_design.domain.goods.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.common.logging.Loggable
import ru.cyrodor.gasstations.new_design.domain.common.logging.Logger
import ru.cyrodor.gasstations.new_design.domain.goods.ProductRepository
import ru.cyrodor.gasstations.new_design.domain.goods.models.Product
import ru.cyrodor.gasstations.new_design.domain.goods.models.ShoppingCart

/**
 * Бизнес-логика для работы с каталогом товаров, фильтрации и [ShoppingCart].
 */
class ProductsController(
    override val isLoggable: Boolean,
    override val logger: Logger,
    private val repository: ProductRepository
) : Loggable {
    /**
     * javaClass is the runtime class, so a subclass would log under its own simple name.
     */
    override val tag: String = javaClass.simpleName

    /**
     * The cart lives as long as this controller does; reset empties it.
     */
    private val shoppingCart = ShoppingCart()
    /**
     * The backing list is overwritten by both load and filter, so getting the unfiltered set back
     * needs a fresh load.
     */
    private val _remainingProducts = mutableListOf<Product>()
    /**
     * toList returns a snapshot copy, so a list already handed out does not change on later loads
     * or filters.
     */
    fun getRemainingProducts(): List<Product> = _remainingProducts.toList()

    /**
     * Загрузить список доступных товаров объекта [objectId] в [_remainingProducts]
     */
    suspend fun loadRemainingProducts(objectId: String): Outcome<Unit> {
        log("Updating of products at object with id $objectId...")
        // On failure the previous list is kept untouched; only a success replaces it wholesale.
        // The cause is rewrapped in a new Failure.
        return when (val outcome = repository.getRemainingProducts(objectId)) {
            is Outcome.Success -> {
                log("Resul: Success! ${outcome.value}")
                _remainingProducts.clear()
                _remainingProducts.addAll(outcome.value)

                Outcome.Success(Unit)
            }
            is Outcome.Failure -> {
                log("Failure: ${outcome.cause.message}")
                Outcome.Failure(outcome.cause)
            }
        }
    }
    /**
     * Отфильтровать список [_remainingProducts] по [tag] категории
     */
    suspend fun filterProductsBy(tag: String): Outcome<Unit> {
        log("Start filtering remaining products by $tag...")
        // Filtering works on whatever the list holds now. Filtering by tag A and then by tag B
        // keeps only products whose categoryId appears in both id lists, and an empty id list
        // empties the products.
        return when (val outcome = repository.getSubcategoriesIds(tag)) {
            is Outcome.Failure -> {
                log("Result: Failure! ${outcome.cause.message}")
                Outcome.Failure(outcome.cause)
            }
            is Outcome.Success -> {
                // Example: with ids ["1","2"] and products of categoryId 1, 3, 2, the first and
                // third are kept. List.contains is linear, so the cost grows as ids times
                // products.
                val filtered = _remainingProducts.filter { outcome.value.contains(it.categoryId) }
                _remainingProducts.clear()
                _remainingProducts.addAll(filtered)
                log("Result: Success! Filtered out products: $_remainingProducts")
                Outcome.Success(Unit)
            }
        }
    }

    /**
     * Положить товар [product] в корзину
     */
    fun putProductToCart(product: Product): Int {
        // The prior count is read only for the log line. The returned Int is whatever
        // ShoppingCart.put reports.
        val count = shoppingCart.count(product)
        val put = shoppingCart.put(product)
        val totalSum = shoppingCart.getTotalSum()
        val totalQuantity = shoppingCart.getTotalQuantity()

        log("Put product ${product.title}. $count -> $put. Total sum - $totalSum, total quantity - $totalQuantity")

        return put
    }

    /**
     * Удалить товар [product] из корзины
     */
    fun removeProductFromCart(product: Product): Int {
        // This mirrors putProductToCart: the prior count is captured for logging, and the Int from
        // ShoppingCart.remove is returned as is.
        val count = shoppingCart.count(product)
        val remove = shoppingCart.remove(product)
        val totalSum = shoppingCart.getTotalSum()
        val totalQuantity = shoppingCart.getTotalQuantity()

        log("Remove product ${product.title}. $count -> $remove. Total sum - $totalSum, total quantity - $totalQuantity")

        return remove
    }

    /**
     * Корзина пуста?
     */
    fun isShoppingCartEmpty(): Boolean = shoppingCart.getTotalQuantity() == 0

    /**
     * Вернуть сумму товаров в корзине
     */
    fun shoppingCartTotalAmount(): Double = shoppingCart.getTotalSum()

    /**
     * Получить список товаров в корзине
     */
    fun getProductsInCart(): Map<String, ShoppingCart.Item> = shoppingCart.items

    /**
     * Удалить из корзины товары, которых нет в [_remainingProducts]
     */
    fun removeUnavailableProductsFromCart() {
        log("Search unavailable products in cart for removing...")
        val products = shoppingCart.items.values.map { it.product }

        // A cart product is unavailable when no remaining product shares its id, so an empty
        // remaining list marks every cart product for removal. The match is by id, so a changed
        // product with the same id stays.
        val unavailable = products.filter { product -> _remainingProducts.all { it.id != product.id } }

        if (unavailable.isNotEmpty()) {
            // removeAll is called inside the string template, so the removal happens while the
            // message is built, whether or not logging is enabled.
            log("Result: found $unavailable. Removed ${shoppingCart.removeAll(*unavailable.toTypedArray())}.")
        } else {
            log("Result: not found.")
        }
    }

    /**
     * Заменить товары в корзине их актуальными версиями из списка доступных
     */
    fun updateProductsInCart() {
        log("Updating items from cart...")
        // Cart keys are compared with product ids. Cart items with no match in the list are left
        // unchanged.
        val inCart = getRemainingProducts().filter { shoppingCart.items.keys.contains(it.id) }

        if (inCart.isNotEmpty()) {
            log("Result: in cart ${shoppingCart.items.values} replace to ${inCart}")
            inCart.forEach {
                // Each fresh Product is passed to ShoppingCart.replace in turn.
                shoppingCart.replace(it)
            }
        } else log("Result: no products in cart.")
    }

    /**
     * Очистить корзину
     */
    fun reset() = shoppingCart.clear()
}
