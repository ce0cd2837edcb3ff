/*
 * Display data for a gas station, with an optional image URL.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details.models

data class TransactionGasStationUi(
    val id: String,
    val number: Int,
    val address: String,
    val imageUrl: String?
)
