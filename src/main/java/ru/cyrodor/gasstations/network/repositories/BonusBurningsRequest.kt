/*
 * Requests the user's bonus burnings through the repository's apiService and turns the reply, or
 * any Exception thrown while making it, into an ApiResponse value instead of letting it propagate.
 * A 2xx reply with non-null data becomes Success with the server message, and every other path
 * yields ApiResponse.Error carrying a throwable that names the case.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types

import java.lang.reflect.Type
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
import ru.cyrodor.gasstations.models.card.CardBonusBurning
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

suspend fun UserRepository.bonusBurningsRequest(): ApiResponse<List<CardBonusBurning>> {
    return try {
        val response = apiService.getBonusBurnings()
        if (response.isSuccessful) {
            val body = response.body()
            // A 204 counts as no payload even if a body object exists, so it ends in
            // DeserializeError(204).
            if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                val data = body.data
                if (data != null) {
                    ApiResponse.Success(data, body.message)
                } else {
                    // For example, a 200 whose envelope has data null yields
                    // DeserializeError(200), and the body's message is dropped.
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                }
            } else {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            }
        } else {
            val code = response.code()
            val errorBody = response.errorBody()?.string() ?: ""
            // The error body may carry a server message for the user
            val type: Type = Types.newParameterizedType(ServerResponse::class.java, List::class.java)
            // If the error body is not valid JSON for this adapter, fromJson throws and the catch
            // below returns that exception unchanged.
            val errorResponse = ApiFactory.moshi
                .adapter<ServerResponse<List<CardBonusBurning>>>(type)
                .fromJson(errorBody)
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
        return when (e) {
            is SSLHandshakeException, is UnknownHostException, is SocketException -> {
                ApiResponse.Error(NoInternetError())
            }
            is SSLPeerUnverifiedException -> {
                ApiResponse.Error(SSLVerifyError())
            }
            is SocketTimeoutException -> {
                ApiResponse.Error(ConnectionTimeoutError())
            }
            else -> {
                ApiResponse.Error(e)
            }
        }
    }
}
