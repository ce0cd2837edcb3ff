/*
 * Fetches one chat attachment by file id through the repository's API service and turns every
 * outcome into an ApiResponse. The work runs in two guarded stages: first the network call, whose
 * exceptions return an error at once, then reading the Retrofit response, whose own exceptions are
 * caught separately. A success yields the body's data plus the server message. A failure parses
 * the error body with the shared Moshi instance to choose the error type.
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
import ru.cyrodor.gasstations.models.request.RequestAttachment
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

internal class GetChatAttachmentRequest(
    private val repository: RequestRepository,
    private val fileId: String,
) {

    suspend fun execute(): ApiResponse<RequestAttachment> {
        // If this call throws, no HTTP response exists, so the catch returns early instead of
        // falling through to the response handling.
        val response = try {
            repository.apiService.getChatAttachment(fileId)
        } catch (e: Exception) {
            // SocketTimeoutException is an InterruptedIOException, not a SocketException, so
            // timeouts reach their own branch; any unlisted exception is wrapped unchanged.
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
                    // A 2xx answer still becomes an error when the body is absent, the code is
                    // 204, or data is null; for example a 200 whose data is null gives
                    // DeserializeError(200).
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
                    // A missing error body is parsed as an empty string; if the adapter throws on
                    // it, the outer catch maps the exception.
                    val errorResponse = response.errorBody()?.string().orEmpty().let { body ->
                        ApiFactory.moshi.adapter<ServerResponse<RequestAttachment>>(
                            Types.newParameterizedType(
                                ServerResponse::class.java,
                                RequestAttachment::class.java
                            )
                        ).fromJson(body)
                    }
                    // Only a non-blank server message reaches the user. A 404 with message "Not
                    // found" gives NetworkError("Not found", 404), while a blank message falls
                    // back to DeserializeError(404).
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
