/*
 * One year-and-month choice with its label and current-month flag.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.models

data class TransactionDateUi(
    val year: Int,
    val month: Int,
    val stringRepresentation: String,
    val isCurrent: Boolean = false
)
