/*
 * Requests the user's card transactions between two ISO date strings and wraps the outcome in an
 * ApiResponse<List<CardTransaction>>. The dates are passed to getUserTransactions exactly as
 * given. A successful reply must be a non-204 status with a body whose data list is non-null; an
 * empty list still counts as success. Failed replies are decoded only for the server's message,
 * and exceptions thrown by the call or the decoding are translated into app error types.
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
import ru.cyrodor.gasstations.models.card.CardTransaction
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

/**
 * Both dates are taken as plain strings; their format is not checked here.
 */
class GetUserTransactionsSafeRequest(
    private val repository: UserRepository,
    private val isoDateFrom: String, private val isoDateTo: String,
) {

    suspend fun execute(): ApiResponse<List<CardTransaction>> {
        return try {
            val response = repository.apiService.getUserTransactions(isoDateFrom, isoDateTo)

            if (response.isSuccessful) {
                val result = response.body()
                // A null body or a 204 means nothing was decoded, so the code is reported as a
                // DeserializeError.
                if (result == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT)
                    ApiResponse.Error(throwable = ApiThrowable.DeserializeError(requestStatusCode = response.code()))
                else {
                    val data = result.data
                    // data == emptyList() is non-null, so a period with no transactions returns
                    // Success with an empty list.
                    if (data != null) ApiResponse.Success(data = data, message = result.message)
                    else ApiResponse.Error(throwable = ApiThrowable.DeserializeError(requestStatusCode = response.code()))
                }
            } else {
                val errorResult = response.errorBody()

                // Only message is read from the parsed error, so the element type of data plays no
                // part in the result.
                val type = Types.newParameterizedType(
                    ServerResponse::class.java,
                    List::class.java
                )
                val adapter = ApiFactory.moshi.adapter<ServerResponse<List<CardTransaction>>>(type)

                val responseCode = response.code()
                // The body stream is read here in full; a missing body becomes "" and the
                // following parse throws into the catch.
                val errorMessage = errorResult?.string() ?: ""
                val errorResponse = adapter.fromJson(errorMessage)
                val errorMessageFromServer = errorResponse?.message

                // With message "Period too long" and code 400 the result is NetworkError("Period
                // too long", 400); without a usable message it is DeserializeError(400).
                ApiResponse.Error(
                    errorMessageFromServer
                        ?.takeIf { it.isNotBlank() }
                        ?.let { ApiThrowable.NetworkError(it, responseCode) }
                        ?: ApiThrowable.DeserializeError(responseCode)
                )
            }
        } catch (e: Exception) {
            // Connection-level failures become NoInternetError, SSLVerifyError or
            // ConnectionTimeoutError by exception type; any other exception is returned inside the
            // error unchanged.
            when (e) {
                is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                    NoInternetError()
                )
                is SSLPeerUnverifiedException -> ApiResponse.Error(
                    SSLVerifyError()
                )
                is SocketTimeoutException -> ApiResponse.Error(
                    ConnectionTimeoutError()
                )
                else -> ApiResponse.Error(
                    e
                )
            }
        }
    }

}
