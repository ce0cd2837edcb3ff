/*
 * Sends a text chat message for a request and turns every outcome into an ApiResponse instead of
 * letting exceptions escape. sendTextMessageRequest wraps the text in ChatTextMessageBody and
 * calls the repository's apiService. It then sorts the Retrofit response by status, body and
 * envelope fields. Anything thrown on the way goes through this file's private errorResponse,
 * which is private to this file, so it does not clash with the copies in the other files.
 */
package ru.cyrodor.gasstations.network.repositories

import java.net.HttpURLConnection
import okhttp3.RequestBody
import android.net.Uri
import com.squareup.moshi.Types
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.request.chat.ChatFileMessageResponse
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Only a 2xx response whose envelope carries data reaches Success. All other replies become errors
 * that carry the HTTP status code.
 */
suspend fun RequestRepository.sendFileMessageRequest(
    requestId: String,
    fileUri: Uri
): ApiResponse<ChatFileMessageResponse> {
    // An exception from building the parts with getFileMap or from the call itself returns at
    // once. The code below therefore always has a response.
    val response = try {
        apiService.sendFileMessage(requestId, getFileMap(fileUri).toMutableMap<String, RequestBody?>())
    } catch (e: Exception) {
        return errorResponse(e)
    }
    return try {
        if (response.isSuccessful) {
            val body = response.body()
            // The status must not be 204, and the body must be present. For example, a 200 whose
            // envelope has data set to null still ends as DeserializeError(200).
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
            val adapter = ApiFactory.moshi
                .adapter<ServerResponse<ChatFileMessageResponse>>(
                    Types.newParameterizedType(
                        ServerResponse::class.java,
                        ChatFileMessageResponse::class.java
                    )
                ).fromJson(errorMessage)
            // A server message that is not blank becomes NetworkError(message, code). For example,
            // a 400 with a blank message, no message, or a body that parses to null gives
            // DeserializeError(400).
            adapter?.message?.let { message ->
                if (message.isNotBlank()) ApiResponse.Error(ApiThrowable.NetworkError(message, response.code()))
                else ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } ?: ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
        }
    } catch (e: Exception) {
        // Exceptions from reading or parsing the error body are mapped here, so the caller never
        // sees a thrown parse error.
        errorResponse(e)
    }
}

// Maps connection-level exceptions to the app's own error types
private fun <T> errorResponse(e: Exception): ApiResponse<T> {
    // ConnectException extends SocketException, so it falls under NoInternetError. Any exception
    // that is not matched is passed through unchanged as the error.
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
