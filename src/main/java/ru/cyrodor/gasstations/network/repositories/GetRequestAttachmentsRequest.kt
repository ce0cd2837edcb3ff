/*
 * Retrieves all attachments of a request by request id and wraps them as an ApiResponse list. The
 * API call is guarded first, and its socket, DNS and TLS exceptions are turned into app errors and
 * returned at once. Once a response arrives, a success is unwrapped from the ServerResponse
 * envelope. An unsuccessful status instead has its error body decoded with the shared Moshi
 * instance, so the server's own message can be surfaced when present.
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

internal class GetRequestAttachmentsRequest(
    private val repository: RequestRepository,
    private val requestId: String,
) {

    suspend fun execute(): ApiResponse<List<RequestAttachment>> {
        // A throw means no response was produced, so the catch below returns directly.
        val response = try {
            repository.apiService.getRequestAttachments(requestId)
        } catch (e: Exception) {
            // Timeouts are matched separately because SocketTimeoutException does not extend
            // SocketException; exceptions outside the table become the error as they are.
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
                    // The result is Success only when the body exists, the code is not 204 and
                    // data is non-null. An empty list still counts as Success, since only null
                    // data is rejected.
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
                    // A null error body is turned into an empty string before decoding; exceptions
                    // from decoding are handled by the outer catch.
                    val errorResponse = response.errorBody()?.string().orEmpty().let { body ->
                        ApiFactory.moshi.adapter<ServerResponse<List<RequestAttachment>>>(
                            Types.newParameterizedType(
                                ServerResponse::class.java,
                                List::class.java
                            )
                        ).fromJson(body)
                    }
                    // The error type depends on the message: a 403 with message "Access denied"
                    // becomes NetworkError("Access denied", 403), and with no usable message it
                    // becomes DeserializeError(403).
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
            // Failures while reading the response use the same exception-to-error table as the
            // call itself.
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
