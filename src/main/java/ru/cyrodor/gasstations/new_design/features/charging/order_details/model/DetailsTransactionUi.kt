/*
 * Holds one transaction row as a title and a value, both display text.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_details.model

data class DetailsTransactionUi(val id: Int, val title: String, val value: String)
