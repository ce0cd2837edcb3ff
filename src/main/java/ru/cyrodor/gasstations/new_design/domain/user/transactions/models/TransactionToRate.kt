/*
 * Bundles a transaction with a gas station and a separate, non-null transaction id string.
 */
package ru.cyrodor.gasstations.new_design.domain.user.transactions.models

import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation

data class TransactionToRate(
    val gasStation: GasStation,
    val transaction: Transaction,
    val transactionId: String
)
