/*
 * Sends a text chat message for a request and turns every outcome into an ApiResponse instead of
 * letting exceptions escape. sendTextMessageRequest wraps the text in ChatTextMessageBody and
 * calls the repository's apiService. It then sorts the Retrofit response by status, body and
 * envelope fields. Anything thrown on the way goes through this file's private errorResponse.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types
import java.net.HttpURLConnection
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.request.chat.ChatTextMessageBody
import ru.cyrodor.gasstations.models.request.chat.ChatTextMessageResponse
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

suspend fun RequestRepository.sendTextMessageRequest(
    requestId: String,
    text: String
): ApiResponse<ChatTextMessageResponse> {
    // Failures of the call return early through errorResponse. The response value is only bound
    // when the call completed.
    val response = try {
        apiService.sendTextMessage(requestId, ChatTextMessageBody(text))
    } catch (e: Exception) {
        return errorResponse(e)
    }
    return try {
        if (response.isSuccessful) {
            val body = response.body()
            // A 2xx reply counts as Success only if its body exists, the status is not 204 and
            // data is not null. Otherwise it gives DeserializeError with the code.
            if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                body.data?.let {
                    ApiResponse.Success(it, body.message)
                } ?: ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } else {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            }
        } else {
            // The error body uses the same envelope; its message becomes the network error text
            val errorMessage = response.errorBody()?.string().orEmpty()
            // The adapter is built for the same generic envelope type, so the error body is read
            // like a success body. Only its message field is used.
            val adapter = ApiFactory.moshi
                .adapter<ServerResponse<ChatTextMessageResponse>>(
                    Types.newParameterizedType(
                        ServerResponse::class.java,
                        ChatTextMessageResponse::class.java
                    )
                ).fromJson(errorMessage)
            // For example, a 404 whose error envelope says "not found" yields NetworkError("not
            // found", 404). An empty message yields DeserializeError(404).
            adapter?.message?.let { message ->
                if (message.isNotBlank()) ApiResponse.Error(ApiThrowable.NetworkError(message, response.code()))
                else ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } ?: ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
        }
    } catch (e: Exception) {
        // Catches failures while reading errorBody or parsing it with Moshi.
        errorResponse(e)
    }
}

// Maps connection-level exceptions to the app's own error types
private fun <T> errorResponse(e: Exception): ApiResponse<T> {
    // The three SSL and socket types here are separate branches of IOException, so each exception
    // matches one case at most. A SocketTimeoutException becomes ConnectionTimeoutError.
    val throwable = when (e) {
        is UnknownHostException,
        is SocketException,
        is SSLHandshakeException -> NoInternetError()
        is SSLPeerUnverifiedException -> SSLVerifyError()
        is SocketTimeoutException -> ConnectionTimeoutError()
        else -> e
    }
    return ApiResponse.Error(throwable)
}
