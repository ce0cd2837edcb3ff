/*
 * Requests a QR code for a card on behalf of the signed-in user and publishes the result through
 * values posted on UserManager. The loading state is posted before the request. Success then posts
 * the data state and clears the error, while failure posts an error state together with the
 * throwable. Analytics events are logged for the request and for its success or error.
 */
package ru.cyrodor.gasstations.core

import java.util.concurrent.CancellationException

import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

internal suspend fun updateCardQRCodeInContext(cardNumber: String) {
    // With no signed-in user id, nothing is posted or logged, so the previous loading state
    // remains.
    val userId = Core.authUserInfo?.userId ?: return
    UserManager.CARD_QRCODE_LOADING_STATE.postValue(LoadingDataState.IsLoading)
    AnalyticsManager.logEvent(AnalyticEvent.QrCodeRequest)
    RepositoryProvider.provideUserRepository().getQRCode(cardNumber, userId)
        .also { response ->
            when (response) {
                is ApiResponse.Success -> {
                    UserManager.setQRCode(response.data)
                    UserManager.CARD_QRCODE_LOADING_STATE.postValue(LoadingDataState.Data)
                    UserManager.CARD_QRCODE_UPDATE_ERROR.postValue(null)
                    // The code is also persisted in KeyStoreManager, alongside the copy set
                    // through UserManager.setQRCode above.
                    KeyStoreManager.cardQRCode = response.data
                    AnalyticsManager.logEvent(AnalyticEvent.QrCodeRequestSuccess)
                }

                is ApiResponse.Error -> {
                    // Cancellation is not reported, so the loading state stays IsLoading and no
                    // error event is logged. A null message is logged as an empty string.
                    if(response.throwable !is CancellationException) {
                        UserManager.CARD_QRCODE_LOADING_STATE.postValue(LoadingDataState.Error(response.throwable))
                        UserManager.CARD_QRCODE_UPDATE_ERROR.postValue(response.throwable)
                        AnalyticsManager.logEvent(
                            AnalyticEvent.QrCodeRequestError(
                                (response.throwable.message
                                    ?: "")
                            )
                        )
                    }
                }
            }
        }
}
