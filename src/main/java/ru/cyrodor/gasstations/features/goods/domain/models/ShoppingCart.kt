package ru.cyrodor.gasstations.features.goods.domain.models

/**
 * Keyed by product id, so there is one entry per product; totals sum price × quantity, e.g. 2 ×
 * 10.5 + 1 × 3.0 = 24.0.
 */
class ShoppingCart {

    private val _items: MutableMap<String, Item> = mutableMapOf()

    /**
     * Returns the backing map itself, so it reflects later changes to the cart.
     */
    val items: Map<String, Item>
        get() = _items

    /**
     * Сумма корзины
     */
    val totalSum: Double
        get() = _items.values.fold(0.0) { sum, item -> sum + (item.product.price * item.quantity) }
    /**
     * Общее количество сущностей в корзине
     */
    val totalQuantity: Int
        get() = _items.values.fold(0) { count, item -> count + item.quantity }

    /**
     * Добавить товар в корзину (увеличить количество на 1)
     *
     * @return Количество добавленных товаров
     */
    fun put(product: Product): Int {
        val item = _items[product.id]
        if (item != null) {
            item.quantity++
        } else {
            _items[product.id] = Item(product, 1)
        }
        // item is the same mutable object that was just incremented, so this returns the new
        // count, or 1 for a new entry.
        return item?.quantity ?: 1
    }

    /**
     * Удалить товар из корзины (уменьшить количество на 1)
     *
     * @return Оставшееся количество товара
     */
    fun remove(product: Product): Int {
        val item = _items[product.id] ?: return 0
        item.quantity--
        val quantity = item.quantity
        // The entry is dropped once its count reaches zero; a product not in the cart also returns
        // 0.
        if (quantity <= 0) {
            _items.remove(product.id)
        }
        return quantity
    }

    /**
     * Удалить товары из корзины
     *
     * @return Количество удаленных товаров
     */
    fun removeAll(vararg products: Product): Int {
        // A product passed twice counts only once, because the second remove finds no entry.
        return products.fold(0) { count, product ->
            count + (_items.remove(product.id)?.quantity ?: 0)
        }
    }

    /**
     * Очистить корзину
     */
    fun clear() {
        _items.clear()
    }

    /**
     * Узнать количество добавленных товаров в корзине
     */
    fun count(product: Product): Int {
        return _items[product.id]?.quantity ?: 0
    }

    /**
     * Обновить данные товара с сохранением количества
     */
    fun replace(product: Product): Boolean {
        val item = _items[product.id]
        return if (item != null) {
            _items[product.id] = item.copy(product = product)
            true
        } else false
    }

    /**
     * Установить новое значение количества для товара
     */
    fun update(product: Product, quantity: Int): Boolean {
        // The quantity is stored as given; zero or negative values keep the entry in the cart.
        return if (_items.containsKey(product.id)) {
            _items[product.id] = Item(product, quantity)
            true
        } else false
    }

    // region dataclasses
    data class Item(
        val product: Product,
        var quantity: Int
    )

    override fun toString(): String {
        return _items.values.joinToString(separator = ", ") { item ->
            "[${item.product.id}, ${item.product.title} - ${item.quantity}]"
        }
    }
    // endregion
}
