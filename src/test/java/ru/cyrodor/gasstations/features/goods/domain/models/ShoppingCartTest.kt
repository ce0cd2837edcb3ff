/*
 * Drives a ShoppingCart with two products priced 150.0 and 60.5 and checks the counts and sums it
 * reports.
 */
package ru.cyrodor.gasstations.features.goods.domain.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The cart of the goods shop: counts per product and the sum to pay.
 */
class ShoppingCartTest {

    private val coffee = Product("1", "Coffee", null, null, price = 150.0, quantity = 10)
    private val water = Product("2", "Water", null, null, price = 60.5, quantity = 10)

    @Test
    fun sumAndQuantityFollowWhatIsPutAndRemoved() {
        val cart = ShoppingCart()
        // put returns the product's count after the add: 1, then 2.
        assertEquals(1, cart.put(coffee))
        assertEquals(2, cart.put(coffee))
        cart.put(water)

        assertEquals(3, cart.totalQuantity)
        // Two coffees and one water: 2 × 150.0 + 60.5 = 360.5.
        assertEquals(360.5, cart.totalSum, 0.0001)

        assertEquals(1, cart.remove(coffee))
        // Removing the last unit returns 0 and drops the product's key from items.
        assertEquals(0, cart.remove(water))
        assertEquals(1, cart.totalQuantity)
        assertEquals(150.0, cart.totalSum, 0.0001)
        assertEquals(setOf("1"), cart.items.keys)
    }

    @Test
    fun removeAllDropsTheProductsWithTheirWholeCount() {
        val cart = ShoppingCart()
        cart.put(coffee)
        cart.put(coffee)
        cart.put(water)

        // Coffee is passed twice, and the cart still ends empty with a sum of 0.0.
        assertEquals(3, cart.removeAll(coffee, water, coffee))
        assertTrue(cart.items.isEmpty())
        assertEquals(0.0, cart.totalSum, 0.0)
    }
}
