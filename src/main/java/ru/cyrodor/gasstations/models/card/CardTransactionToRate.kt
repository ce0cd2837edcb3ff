/*
 * Bundles a card transaction with its gas station and a separate transaction id string.
 */
package ru.cyrodor.gasstations.models.card

import ru.cyrodor.gasstations.models.gasStation.GasStation

data class CardTransactionToRate(
    val gasStation: GasStation,
    val transaction: CardTransaction,
    val transactionId: String
)
