/*
 * Holds one product line of an order, with an optional paid price.
 */
package ru.cyrodor.gasstations.new_design.domain.order.models.offerings

class OrderProduct(
    val id: String,
    val quantity: Int,
    val price: Double,
    val pricePaid: Double?
)
