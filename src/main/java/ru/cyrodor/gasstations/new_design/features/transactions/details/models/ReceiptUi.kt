/*
 * Display strings for one receipt row, with an optional nullable link.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details.models

data class ReceiptUi(
    val title: String,
    val date: String,
    val amount: String,
    val link: String?,
)
