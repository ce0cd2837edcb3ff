/*
 * Registers a push token with the server in a background coroutine and retries when it fails.
 * start cancels any earlier job and runs a cold flow. The flow logs an analytics event, calls the
 * repository, saves the token on success and throws the throwable of an error response. retryWhen
 * asks processPushRegisterAttempt whether to wait and run the flow again. When retries run out,
 * catch logs failure, and an emitted value logs success.
 */
package ru.cyrodor.gasstations.notification

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.PushRepository

object RegisterTokenWorker {
    private var tokenRegisterJob: Job? = null

    private const val TAG = "RegisterTokenWorker"

    val pushRepository: PushRepository = RepositoryProvider.providePushRepository()

    /**
     * Отправляет токен на сервер с повторными попытками в случае неудачи
     */
    fun start(pushToken: String) {
        // Cancelling first means only the latest token's registration keeps running.
        tokenRegisterJob?.cancel()
        tokenRegisterJob = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            flow {
                AnalyticsManager.logEvent(AnalyticEvent.PushTokenWorkerTryToSend)
                val response = pushRepository.registerToken(
                    pushId = pushToken
                )
                if (response is ApiResponse.Success) {
                    KeyStoreManager.oneSignalSentId = pushToken
                } else if (response is ApiResponse.Error) {
                    // Throwing passes control to retryWhen, which reruns the whole block,
                    // analytics event included.
                    throw response.throwable
                }
                emit(Unit)
            }.retryWhen { cause, attempt ->
                processPushRegisterAttempt(attempt)
            }.catch {
                Log.d(TAG, "Token registered failed")
            }.collect {
                Log.d(TAG, "Token registered success")
            }
        }
    }

    /**
     * Первые 5 попыток повторяются через 3 секунды, следующие 5 — через 10 секунд, затем повторы прекращаются
     */
    suspend fun processPushRegisterAttempt(attempt: Long): Boolean {
        // attempt starts at 0. Attempts 0–4 wait 3 s and 5–9 wait 10 s, so there are at most 10
        // retries after 65 s of waiting. Returning false then lets the exception reach catch.
        return when {
            attempt < 5 -> {
                delay((3000))
                true
            }
            attempt < 10 -> {
                delay(10000)
                true
            }
            else -> false
        }
    }
}
