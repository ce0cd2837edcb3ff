/*
 * Month entries for the picker plus the index of the current one.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.models

data class TransactionsDatesUi(
    val currentDateIndex: Int,
    val dates: List<TransactionDateUi>
)
