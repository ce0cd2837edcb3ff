/*
 * Counts products by id; each Item pairs a Product with a mutable quantity. put and remove step a
 * count by one, dropping the entry at zero; update and replace only touch products already
 * present.
 */
package ru.cyrodor.gasstations.new_design.domain.goods.models

class ShoppingCart {
    private val _items = mutableMapOf<String, Item>()

    /**
     * Same map, not a copy, so later cart changes show through.
     */
    val items: Map<String, Item> get() = _items

    fun getTotalSum() = _items.values.sumOf { it.product.price * it.quantity }

    fun getTotalQuantity() = _items.values.sumOf { it.quantity }

    fun put(product: Product): Int {
        val existingItem = _items[product.id]
        if (existingItem != null) {
            existingItem.quantity++
            return existingItem.quantity
        } else {
            _items[product.id] = Item(product, 1)
            return 1
        }
    }

    fun remove(product: Product): Int {
        val existingItem = _items[product.id] ?: return 0
        existingItem.quantity--
        if (existingItem.quantity <= 0) {
            _items.remove(product.id)
        }
        // Returns the new count, so removing the last unit yields 0.
        return existingItem.quantity
    }

    fun removeAll(vararg products: Product): Int {
        // Sums counts of removed entries; ids not in the cart add 0.
        return products.sumOf { _items.remove(it.id)?.quantity ?: 0 }
    }

    fun clear() = _items.clear()

    fun count(product: Product): Int {
        return _items[product.id]?.quantity ?: 0
    }

    fun replace(product: Product): Boolean {
        // apply yields the old item or null, so true means it existed; the count is kept.
        return _items[product.id]?.apply { _items[product.id] = this.copy(product = product) } != null
    }

    /**
     * Устанавливает указанное количество товара.
     * Если товара нет в корзине, ничего не меняет и возвращает false.
     */
    fun update(product: Product, quantity: Int): Boolean {
        return when {
            _items.containsKey(product.id) -> {
                _items[product.id] = Item(product, quantity)
                true
            } else -> false
        }
    }

    override fun toString(): String {
        return _items.values.joinToString(", ") { "[${it.product.id}, ${it.product.title} - ${it.quantity}]" }
    }

    data class Item(
        val product: Product,
        var quantity: Int
    )
}
