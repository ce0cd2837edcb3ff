/*
 * Fetches bonus burnings from the user repository and mirrors the outcome into UserManager live
 * data. It posts a loading state first, then on success the list, a summary derived from it and
 * the Data state.
 */
package ru.cyrodor.gasstations.core

import java.util.concurrent.CancellationException
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.models.card.CardBonusBurning
import ru.cyrodor.gasstations.models.card.CardBonusBurningsInfo
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

internal suspend fun loadBonusBurnInfo(): ApiResponse<List<CardBonusBurning>> {
    UserManager.BONUS_BURN_LOADING_STATE.postValue(LoadingDataState.IsLoading)
    val repository = RepositoryProvider.provideUserRepository()
    val response = repository.getBonusBurnings()
    when (response) {
        is ApiResponse.Success -> {
            // postValue hands updates to the main thread, so observers may see them after this
            // function has returned.
            UserManager.BONUS_BURNINGS.postValue(response.data)
            UserManager.BONUS_BURN_INFO.postValue(CardBonusBurningsInfo(response.data))
            UserManager.BONUS_BURN_LOADING_STATE.postValue(LoadingDataState.Data)
        }
        is ApiResponse.Error -> {
            // On cancellation no error is posted, so the state stays at IsLoading.
            if (response.throwable !is CancellationException) {
                UserManager.BONUS_BURN_LOADING_STATE.postValue(
                    LoadingDataState.Error(response.throwable),
                )
            }
        }
    }
    // The raw response is also returned to the caller.
    return response
}
