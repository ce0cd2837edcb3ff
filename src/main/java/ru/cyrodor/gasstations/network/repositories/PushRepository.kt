/*
 * Fetches the push notification list, registers a push token and marks a push as read through
 * PushService, returning each outcome as an ApiResponse. getPushList runs getPushListModel on the
 * IO dispatcher and narrows its paging model down to the push list. registerToken and readPush
 * hand their calls to requestEmpty inside safeApiRequest from SuperRepository. getPushListModel
 * reads the HTTP response itself, reads a server message from failed responses, and turns caught
 * exceptions into error types.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types

import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.push.Push
import ru.cyrodor.gasstations.models.push.PushPagingModel
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.PushIdBody
import ru.cyrodor.gasstations.network.services.PushService

class PushRepository(
    private val apiService: PushService
) : SuperRepository() {

    suspend fun getPushList(): ApiResponse<List<Push>> =
        withContext(Dispatchers.IO) {
            // On success only data.push goes into the new Success, so the message from the paging
            // response is not passed on. An Error is rebuilt around the same throwable.
            return@withContext getPushListModel().let { response ->
                when (response) {
                    is ApiResponse.Success -> {
                        ApiResponse.Success(
                            data = response.data.push
                        )
                    }
                    is ApiResponse.Error -> {
                        ApiResponse.Error(response.throwable)
                    }
                }
            }
        }

    suspend fun registerToken(pushId: String): ApiResponse<Unit> =
        safeApiRequest {
            requestEmpty(
                apiService.registerToken(
                    PushIdBody(pushId)
                )
            )
        }

    suspend fun readPush(pushId: Int): ApiResponse<Unit> =
        safeApiRequest {
            requestEmpty(
                apiService.readPush(pushId)
            )
        }

    private suspend fun getPushListModel(): ApiResponse<PushPagingModel> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.getPushList()
                when (response.isSuccessful) {
                    true -> {
                        val model = response.body()
                        // A 204 response counts as a deserialize failure even if a body object
                        // exists.
                        if (model == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT)
                            ApiResponse.Error(ApiThrowable.DeserializeError(requestStatusCode = response.code()))
                        else {
                            // A body without data also gives DeserializeError with the response's
                            // own status code.
                            model.data?.let { data ->
                                ApiResponse.Success(data, model.message)
                            } ?: ApiResponse.Error(
                                ApiThrowable.DeserializeError(requestStatusCode = response.code())
                            )
                        }
                    }
                    else -> {
                        val errorCode = response.code()
                        // A missing error body becomes an empty string before it is parsed.
                        val errorBody = response.errorBody()
                            ?.string()
                            .orEmpty()
                        // The error body is read with the same ServerResponse<PushPagingModel>
                        // envelope as a success, but only its message is used.
                        val type = Types.newParameterizedType(
                            ServerResponse::class.java,
                            PushPagingModel::class.java
                        )
                        val adapter = ApiFactory.moshi.adapter<ServerResponse<PushPagingModel>>(type)
                        val message = adapter.fromJson(errorBody)?.message

                        // A missing or blank message gives DeserializeError. Otherwise, for
                        // example, a 400 with message "Invalid" gives NetworkError("Invalid",
                        // 400).
                        if (message.isNullOrBlank())
                            ApiResponse.Error(ApiThrowable.DeserializeError(requestStatusCode = errorCode))
                        else
                            ApiResponse.Error(
                                ApiThrowable.NetworkError(
                                    errorText = message,
                                    requestStatusCode = errorCode
                                )
                            )
                    }
                }
            } catch (t: Exception) {
                when {
                    // Handshake, unknown-host and socket exceptions all map to NoInternetError.
                    // SSLPeerUnverifiedException and SocketTimeoutException get their own errors.
                    t is SSLHandshakeException || t is UnknownHostException || t is SocketException ->
                        ApiResponse.Error(NoInternetError())
                    t is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
                    // Any other exception, including one thrown while parsing the error body, is
                    // returned as the error unchanged.
                    t is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
                    else -> ApiResponse.Error(t)
                }
            }
        }

}
