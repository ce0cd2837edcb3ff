/*
 * Display strings for the dashboard's last-transaction card, all already formatted by
 * LastTransactionMapper.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.models

data class LastTransactionUi(
    val date: String,
    val time: String,
    val fuelType: String,
    val volume: String,
    val gasStationNumber: String,
    val gasStationAddress: String,
)
