/*
 * Picks the newest offline card transaction from the last seven days and posts it to
 * UserManager.TRANSACTION_TO_RATE as a rating candidate. It is posted only if it is unrated and
 * its gas station exists in the local database. A failed response is ignored.
 */
package ru.cyrodor.gasstations.core

import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.models.card.CardTransactionToRate
import ru.cyrodor.gasstations.models.card.CardTransactionType
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

internal suspend fun updateCardTransactionForRateInContext() {
    RepositoryProvider.provideUserRepository().getUserTransactionsForLastDays(days = 7).also { response ->
        when (response) {
            is ApiResponse.Success -> {
                // The filters run before maxByOrNull, so only the single newest qualifying
                // transaction is examined. If the newest one is already rated while an older one
                // is not, takeIf yields null and the older one is never tried. isRated must be
                // exactly false, so a null flag also rejects it. An id equal to
                // lastRatedTransactionId rejects it too.
                response.data
                    .filter { transaction -> transaction.transactionId.isNullOrEmpty().not() }
                    .filter { transaction -> transaction.gasStationCode != null }
                    .filter { transaction -> transaction.type == CardTransactionType.OFFLINE }
                    .maxByOrNull { transaction -> transaction.date }
                    ?.takeIf { transaction -> transaction.isRated == false }
                    ?.takeIf { transaction ->
                        (transaction.transactionId
                            ?.takeIf { transactionId -> transactionId != KeyStoreManager.lastRatedTransactionId } != null)
                    }
                    ?.takeIf { transaction -> transaction.gasStationId != null }
                    ?.let { transaction ->
                        val userTransactionToRate = GasStationsDatabase.getInstance()
                            .gasStationDao()
                            .getGasStationById(transaction.gasStationId!!)
                            .firstOrNull()
                            ?.let { gasStation ->
                                CardTransactionToRate(
                                    gasStation = gasStation,
                                    transaction = transaction,
                                    transactionId = transaction.transactionId!!
                                )
                            }
                        // If the station is not found locally, this is null and nothing is posted,
                        // so the previous value remains.
                        userTransactionToRate
                    }
                    ?.let(UserManager.TRANSACTION_TO_RATE::postValue)
            }

            is ApiResponse.Error -> {

            }
        }
    }
}
