/*
 * Holds a price and an optional discount price. When the discount is present, it becomes
 * finalPrice.
 */
package ru.cyrodor.gasstations.ui.map

data class MapItemPrice(
	val price: Double,
	val discountPrice: Double?
) {
	val hasDiscount = discountPrice != null

	/**
	 * For example, price 50.0 with discountPrice 45.5 gives a finalPrice of 45.5.
	 */
	val finalPrice = discountPrice ?: price
}
