/*
 * Uploads a file given by a Uri as a request attachment and reports the result as an ApiResponse
 * of RequestUploadResponse. The parts from getFileMap are copied into a mutable map for
 * apiService.uploadAttachment. The Retrofit response is then classified by status code, body and
 * envelope message. Thrown exceptions are mapped by the private errorResponse, which this file
 * keeps for its own use.
 */
package ru.cyrodor.gasstations.network.repositories

import android.net.Uri
import com.squareup.moshi.Types
import java.net.HttpURLConnection
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.request.RequestUploadResponse
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

suspend fun RequestRepository.uploadAttachmentRequest(
    fileUri: Uri
): ApiResponse<RequestUploadResponse> {
    // If reading the file or making the upload throws, the function returns the mapped error at
    // once.
    val response = try {
        apiService.uploadAttachment(getFileMap(fileUri).toMutableMap())
    } catch (e: Exception) {
        return errorResponse(e)
    }
    return try {
        if (response.isSuccessful) {
            val body = response.body()
            // Success requires a 2xx status other than 204, a body and non-null data. A 201 with
            // data null, for example, returns DeserializeError(201).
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
            // A non-2xx reply is parsed with Moshi as the same envelope. A missing error body
            // becomes an empty string before parsing.
            val adapter = ApiFactory.moshi
                .adapter<ServerResponse<RequestUploadResponse>>(
                    Types.newParameterizedType(
                        ServerResponse::class.java,
                        RequestUploadResponse::class.java
                    )
                ).fromJson(errorMessage)
            // A non-blank message turns into NetworkError with the status. A blank message, no
            // message, or a null parse result falls back to DeserializeError.
            adapter?.message?.let { message ->
                if (message.isNotBlank()) ApiResponse.Error(ApiThrowable.NetworkError(message, response.code()))
                else ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } ?: ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
        }
    } catch (e: Exception) {
        // A malformed error body that makes Moshi throw is handled here as well.
        errorResponse(e)
    }
}

// Maps connection-level exceptions to the app's own error types
private fun <T> errorResponse(e: Exception): ApiResponse<T> {
    // UnknownHostException, SocketException and SSLHandshakeException all map to NoInternetError.
    // Exceptions that match no case are returned unchanged inside ApiResponse.Error.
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
