/*
 * Submits a card upgrade request with the holder's name, phone, city and email and returns the
 * Identifier the server sends back. Instead of delegating to requestEmpty, it reads the HTTP
 * response itself. A successful status must bring a body with data, a failed status has its error
 * body parsed for a message, and thrown exceptions are mapped to network error types.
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
import ru.cyrodor.gasstations.models.Identifier
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.UpgradeCardRequestBody

suspend fun UserRepository.upgradeCardRequestRequest(
    fullName: String,
    phone: String,
    city: String,
    email: String
): ApiResponse<Identifier> = try {
    val response = apiService.upgradeCardRequest(UpgradeCardRequestBody(fullName, phone, city, email))
    if (response.isSuccessful) {
        val serverResponse = response.body()
        // A 204 reply is a deserialize error even if a body object exists, since no content means
        // no Identifier; for example, status 204 gives DeserializeError(204).
        if (serverResponse != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
            val data = serverResponse.data
            // A body whose data is null still fails, carrying the successful status code.
            if (data != null) {
                ApiResponse.Success(data, serverResponse.message)
            } else {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            }
        } else {
            ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
        }
    } else {
        val code = response.code()
        // When the error body is missing, the empty string is what gets parsed below.
        val errorJson = response.errorBody()?.string() ?: ""
        // The error body is parsed only to pick up the server's message
        val type = Types.newParameterizedType(ServerResponse::class.java, Identifier::class.java)
        // If the text is not valid JSON for this type, fromJson throws, and the outer catch
        // returns that exception as an ApiResponse.Error.
        val errorResponse = ApiFactory.moshi.adapter<ServerResponse<Identifier>>(type).fromJson(errorJson)
        val message = errorResponse?.message
        ApiResponse.Error(
            if (message.isNullOrBlank()) {
                ApiThrowable.DeserializeError(code)
            } else {
                ApiThrowable.NetworkError(message, code)
            }
        )
    }
} catch (e: Exception) {
    // Only exceptions thrown while sending or parsing land here; HTTP error statuses are handled
    // above.
    when(e) {
        is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(NoInternetError())
        is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
        is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
        else -> ApiResponse.Error(e)
    }
}
