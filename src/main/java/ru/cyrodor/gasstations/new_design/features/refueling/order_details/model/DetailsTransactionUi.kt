/*
 * Holds one title and value pair for a single detail row of an order, with an integer id.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_details.model

data class DetailsTransactionUi(
    val id: Int,
    val title: String,
    val value: String,
)
