/*
 * Fetches card level info from the user repository and, only on success, replaces the locally
 * stored levels through the DAO's updateAll. The response is returned in both cases.
 */
package ru.cyrodor.gasstations.core

import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.models.card.CardLevelInfoResponse
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

internal suspend fun updateCardLevelsInContext(): ApiResponse<List<CardLevelInfoResponse>> {
    val response = RepositoryProvider.provideUserRepository().getCardLevelsInfo()
    when (response) {
        is ApiResponse.Success -> {
            UserDatabase.getInstance()
                .cardLevelInfoDao()
                .updateAll(response.data)
        }

        is ApiResponse.Error -> {

        }
    }
    // On error the stored levels stay untouched, and the caller gets the error to handle.
    return response
}
