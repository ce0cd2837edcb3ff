/*
 * Holds one receipt line's display text: title, sum, and optional unit price and discounted unit
 * price, each with its label.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details.models

data class ReceiptPosition(
    val id: String,
    val title: CharSequence,
    val sum: CharSequence,
    val pricePerUnitTitle: CharSequence?,
    val pricePerUnit: CharSequence?,
    val pricePerUnitWithDiscountTitle: CharSequence?,
    val pricePerUnitWithDiscount: CharSequence?,
)
