/*
 * One item with id, integer quantity, price and a nullable paid price.
 */
package ru.cyrodor.gasstations.features.payment.domain.models

class Product(
    val id: String,
    val quantity: Int,
    val price: Double,
    val pricePaid: Double?
)
