/*
 * Loads the bank cards saved for the user through apiService and wraps the result in an
 * ApiResponse holding a list of BankCard. On a successful status, a non-null body, a status other
 * than 204 and non-null data are all required for Success. Any of these missing becomes
 * DeserializeError with the status code. On a failed status, Moshi reads the error body to surface
 * the server's message. Network exceptions are caught and turned into the app's connection error
 * types.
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
import ru.cyrodor.gasstations.models.pay.BankCard
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

internal suspend inline fun PayRepository.getBankCardList(): ApiResponse<List<BankCard>> =
    try {
        val response = apiService.getBankCardList()
        if (response.isSuccessful) {
            val body = response.body()
            // An empty card list is still Success. Only null data, a null body or a 204 reply fall
            // through to DeserializeError.
            if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                body.data?.let { result ->
                    ApiResponse.Success(result, body.message)
                }
                    ?: ApiResponse.Error(
                        ApiThrowable.DeserializeError(response.code())
                    )
            } else {
                ApiResponse.Error(
                    ApiThrowable.DeserializeError(response.code())
                )
            }
        } else {
            // Only the message of the parsed error is used, so parameterizing with a raw List
            // instead of BankCard does not change the outcome. An empty error body makes fromJson
            // throw, and the catch returns that exception as a plain Error.
            val responseError =
                ApiFactory.moshi
                    .adapter<ServerResponse<List<BankCard>>>(
                        Types.newParameterizedType(
                            ServerResponse::class.java,
                            List::class.java
                        )
                    )
                    .fromJson(
                        response.errorBody()?.string().orEmpty()
                    )

            // When the server sent no readable message, the caller gets DeserializeError.
            // Otherwise it gets NetworkError with that message and the HTTP code, for example 403
            // with the server's text.
            if (responseError?.message.isNullOrBlank()) {
                ApiResponse.Error(
                    ApiThrowable.DeserializeError(response.code())
                )
            } else {
                ApiResponse.Error(
                    ApiThrowable.NetworkError(
                        responseError!!.message!!, response.code()
                    )
                )
            }
        }
    } catch (e: Exception) {
        // Exceptions are sorted into NoInternetError, SSLVerifyError or ConnectionTimeoutError by
        // type. Unrecognised ones are returned as they are inside Error.
        when (e) {
            is SSLHandshakeException,
            is UnknownHostException,
            is SocketException -> ApiResponse.Error(NoInternetError())
            is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
            is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
            else -> ApiResponse.Error(e)
        }
    }
