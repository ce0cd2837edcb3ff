/*
 * Fetches the user's card through repository.apiService and folds every outcome into an
 * ApiResponse<Card> instead of throwing. A 2xx reply whose body carries data becomes Success with
 * the server's message. A 2xx reply that is empty, is 204 or lacks data becomes a DeserializeError
 * carrying the status code. A non-2xx reply has its error body parsed as ServerResponse<Card> only
 * to pull out the server's message, and exceptions are mapped to app error types in the catch
 * block.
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
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

class GetUserCardInfoSafeRequest(private val repository: UserRepository) {

    suspend fun execute(): ApiResponse<Card> {
        return try {
            val response = repository.apiService.getUserCardInfo()

            if (response.isSuccessful) {
                val result = response.body()
                // A 204 counts as a failure even if a body object exists, because the caller needs
                // card data to proceed.
                if (result == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT)
                    ApiResponse.Error(throwable = ApiThrowable.DeserializeError(requestStatusCode = response.code()))
                else {
                    val data = result.data
                    if (data != null) ApiResponse.Success(data = data, message = result.message)
                    else ApiResponse.Error(throwable = ApiThrowable.DeserializeError(requestStatusCode = response.code()))
                }
            } else {
                val errorResult = response.errorBody()

                val type = Types.newParameterizedType(
                    ServerResponse::class.java,
                    Card::class.java
                )
                val adapter = ApiFactory.moshi.adapter<ServerResponse<Card>>(type)

                val responseCode = response.code()
                // A missing error body becomes an empty string, which Moshi rejects, so that case
                // ends in the catch below and the exception itself is returned.
                val errorMessage = errorResult?.string() ?: ""
                val errorResponse = adapter.fromJson(errorMessage)
                val errorMessageFromServer = errorResponse?.message

                // A non-blank server message, e.g. "Card blocked" with 403, gives
                // NetworkError("Card blocked", 403); a null or blank message falls back to
                // DeserializeError(403).
                ApiResponse.Error(
                    errorMessageFromServer
                        ?.takeIf { it.isNotBlank() }
                        ?.let { ApiThrowable.NetworkError(it, responseCode) }
                        ?: ApiThrowable.DeserializeError(responseCode)
                )
            }
        } catch (e: Exception) {
            // Handshake, DNS and socket failures all read as no internet, an unverified peer as
            // SSLVerifyError and a timeout as ConnectionTimeoutError; any other exception is
            // wrapped unchanged.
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
