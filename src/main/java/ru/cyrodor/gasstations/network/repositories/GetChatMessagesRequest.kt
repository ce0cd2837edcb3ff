/*
 * Loads the chat message list for one request id and reports the result as an ApiResponse of
 * ChatMessage items. Connectivity and TLS exceptions from the call are translated into app error
 * types and returned before any response is inspected. The received Retrofit response then splits
 * into two branches. A 2xx branch unwraps the server envelope's data. A non-2xx branch reads the
 * envelope's message from the error body to decide between a network error and a deserialize
 * error.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types

import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.request.chat.ChatMessage
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

internal class GetChatMessagesRequest(
    private val repository: RequestRepository,
    private val requestId: String,
) {

    suspend fun execute(): ApiResponse<List<ChatMessage>> {
        // The request id is passed through untouched; any exception here means there is no
        // response to inspect.
        val response = try {
            repository.apiService.getChatMessages(requestId)
        } catch (e: Exception) {
            // SSL handshake failures, unknown hosts and socket errors are all reported as
            // NoInternetError; peer verification failures and timeouts get their own types.
            return ApiResponse.Error(
                when (e) {
                    is SSLHandshakeException,
                    is UnknownHostException,
                    is SocketException -> NoInternetError()
                    is SSLPeerUnverifiedException -> SSLVerifyError()
                    is SocketTimeoutException -> ConnectionTimeoutError()
                    else -> e
                }
            )
        }

        return try {
            repository.run {
                if (response.isSuccessful) {
                    // The body is read twice, once for data and once for message. A 204 always
                    // ends as DeserializeError(204) even with a body, because takeIf drops it
                    // before data is read.
                    response.body()
                        ?.takeIf { response.code() != HttpURLConnection.HTTP_NO_CONTENT }
                        ?.data
                        ?.let { ApiResponse.Success(it, response.body()?.message) }
                        ?: ApiResponse.Error(
                            ApiThrowable.DeserializeError(
                                requestStatusCode = response.code()
                            )
                        )
                } else {
                    // The error body goes through the same ServerResponse envelope adapter, and
                    // only its message field is used below.
                    val errorResponse = response.errorBody()?.string().orEmpty().let { body ->
                        ApiFactory.moshi.adapter<ServerResponse<List<ChatMessage>>>(
                            Types.newParameterizedType(
                                ServerResponse::class.java,
                                List::class.java
                            )
                        ).fromJson(body)
                    }
                    // For example a 500 whose body carries message "Server busy" becomes
                    // NetworkError("Server busy", 500); a null or whitespace message yields
                    // DeserializeError(500).
                    ApiResponse.Error(
                        if (errorResponse?.message?.isNotBlank() == true) {
                            ApiThrowable.NetworkError(
                                errorText = errorResponse.message,
                                requestStatusCode = response.code()
                            )
                        } else {
                            ApiThrowable.DeserializeError(
                                requestStatusCode = response.code()
                            )
                        }
                    )
                }
            }
        } catch (e: Exception) {
            // Parsing or body-reading exceptions go through the same mapping as the network call.
            ApiResponse.Error(
                when (e) {
                    is SSLHandshakeException,
                    is UnknownHostException,
                    is SocketException -> NoInternetError()
                    is SSLPeerUnverifiedException -> SSLVerifyError()
                    is SocketTimeoutException -> ConnectionTimeoutError()
                    else -> e
                }
            )
        }
    }
}
