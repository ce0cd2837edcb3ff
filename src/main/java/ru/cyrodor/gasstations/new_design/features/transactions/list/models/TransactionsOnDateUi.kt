/*
 * Holds one date's display totals plus its transaction items, typed loosely as Any.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.models

data class TransactionsOnDateUi(val totalSum: CharSequence,
							    val totalLiters: String,
							    val transactions: List<Any>
)
