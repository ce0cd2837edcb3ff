/*
 * Requests mystery shopper tasks for a list of gas station ids on the IO dispatcher and turns each
 * outcome into an ApiResponse. A 2xx reply yields Success only when it has a body, is not 204 and
 * carries data. Other 2xx replies become DeserializeError with the status code. Non-2xx replies
 * are parsed as a ServerResponse envelope to reach the server's message, and thrown exceptions map
 * to connection-specific errors.
 */
package ru.cyrodor.gasstations.domain.offer.service.mysteryShopper

import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import com.squareup.moshi.Types

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.errors.ApiThrowable.DeserializeError
import ru.cyrodor.gasstations.errors.ApiThrowable.NetworkError
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ApiResponse.Error
import ru.cyrodor.gasstations.network.models.ApiResponse.Success
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.services.MysteryShopperService

class MysteryShopperRepository(private val apiService: MysteryShopperService) : SuperRepository() {

    suspend fun getTaskMysteryShopper(gasStationIds: List<String>): ApiResponse<List<TaskMysteryShopper>> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.getTaskMysteryShopper(gasStationIds)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // A 204 reply is rejected even when a body object exists, so code 204 gives
                    // Error(DeserializeError(204)).
                    if (responseBody != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                        val data = responseBody.data
                        if (data != null) {
                            Success(data, responseBody.message)
                        } else {
                            Error(DeserializeError(response.code()))
                        }
                    } else {
                        Error(DeserializeError(response.code()))
                    }
                } else {
                    val errorBody = response.errorBody()
                    val code = response.code()
                    // A missing error body becomes an empty string before parsing; any parse
                    // exception is handled by the catch below.
                    val errorBodyString = errorBody?.string() ?: ""
                    // Builds the ServerResponse<List> type that Moshi needs to read the error
                    // envelope, of which only the message is used.
                    val type = Types.newParameterizedType(ServerResponse::class.java, List::class.java)
                    val errorResponse = ApiFactory.moshi.adapter<ServerResponse<*>>(type).fromJson(errorBodyString)
                    val serverMessage = errorResponse?.message
                    when {
                        // A null or blank server message falls back to DeserializeError with the
                        // status code; otherwise the message and the code travel together in
                        // NetworkError.
                        serverMessage.isNullOrBlank() -> Error(DeserializeError(code))
                        else -> Error(NetworkError(serverMessage, code))
                    }
                }
            } catch (e: Exception) {
                // Handshake, unknown-host and socket failures all count as no internet.
                // SocketTimeoutException is an InterruptedIOException, not a SocketException, so
                // it reaches its own branch. Any other exception is returned wrapped in Error.
                when (e) {
                    is SSLHandshakeException,
                    is UnknownHostException,
                    is SocketException -> Error(NoInternetError())
                    is SSLPeerUnverifiedException -> Error(SSLVerifyError())
                    is SocketTimeoutException -> Error(ConnectionTimeoutError())
                    else -> Error(e)
                }
            }
        }
    }

}
