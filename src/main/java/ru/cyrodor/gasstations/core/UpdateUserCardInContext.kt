/*
 * Loads the user's card from the user repository and reports progress through
 * UserManager.CARD_LOADING_STATE. On success it stores the card as JSON under the "user_card" key
 * through UserKVDao, then publishes the card and its level and bonus count through UserManager. It
 * posts the Data state and lastly asks UserManager to refresh the card QR code. The function
 * suspends, so it must run in a coroutine.
 */
package ru.cyrodor.gasstations.core

import java.util.concurrent.CancellationException

import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.dao.UserKVDao
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardLightInfo
import ru.cyrodor.gasstations.models.user.UserKeyValue
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.UserRepository

internal suspend fun updateUserCardInContext(): ApiResponse<Card> {
    // IsLoading is posted before the request, so observers see loading for the whole call.
    UserManager.CARD_LOADING_STATE.postValue(LoadingDataState.IsLoading)

    val provider: RepositoryProvider = RepositoryProvider
    val repository: UserRepository = provider.provideUserRepository()
    val response: ApiResponse<Card> = repository.getUserCardInfo()
    // Any response that is not a Success is returned unchanged. Only an Error whose throwable is
    // not a CancellationException posts an Error state; after a cancellation the state stays at
    // IsLoading.
    if (response !is ApiResponse.Success) {
        if (response is ApiResponse.Error && response.throwable !is CancellationException) {
            val errorState: LoadingDataState =
                LoadingDataState.Error(response.throwable)
            UserManager.CARD_LOADING_STATE.postValue(errorState)
        }
        return response
    }

    val card: Card = response.data
    val stringConverter = JsonConverter
    // The result type is nullable, and a null value is still written under "user_card".
    val cardJSON: String? =
        stringConverter.tryToConvertToJson<Card>(card)
    val cardKV = UserKeyValue(key = "user_card", value = cardJSON)
    val dao: UserKVDao = UserDatabase.getInstance().userKVDao()
    dao.insert(cardKV)
    UserManager.CARD.postValue(card)
    // Only the level and bonus count are kept here, separate from the full card posted above.
    UserManager.cardLightInfo = CardLightInfo(card.level, card.bonusCount)
    UserManager.CARD_LOADING_STATE.postValue(LoadingDataState.Data)

    // This runs after Data is posted and uses only the card number.
    UserManager.updateCardQRCodeIfNeeded(card.number)

    return response
}
