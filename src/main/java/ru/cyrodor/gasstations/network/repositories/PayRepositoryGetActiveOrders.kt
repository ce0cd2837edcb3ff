/*
 * Fetches the user's active orders through apiService and converts the reply into an ApiResponse
 * holding a list of Order. A successful reply with a body, a status other than 204 and non-null
 * data becomes Success with the server message. An empty list still counts as success, because
 * only null data is rejected. Failed statuses are decoded for the server's message, and thrown
 * exceptions are translated into connection errors.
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
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

internal suspend inline fun PayRepository.getActiveOrders(): ApiResponse<List<Order>> =
    try {
        val response = apiService.getActiveOrders()
        if (response.isSuccessful) {
            val body = response.body()
            // A null body or a 204 status both end in DeserializeError, so callers never receive a
            // Success without data.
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
            // The error body is typed as ServerResponse with a raw List, and only its message is
            // read afterwards, so the list's element type has no effect here. An absent body
            // becomes an empty string, which makes fromJson throw, and that exception is returned
            // by the catch as a plain Error.
            val responseError =
                ApiFactory.moshi
                    .adapter<ServerResponse<List<Order>>>(
                        Types.newParameterizedType(
                            ServerResponse::class.java,
                            List::class.java
                        )
                    )
                    .fromJson(
                        response.errorBody()?.string().orEmpty()
                    )

            // A null parse result or a blank message gives DeserializeError with the status code.
            // A non-blank message, such as one sent with a 401, becomes a NetworkError carrying
            // that text.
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
        // Timeouts, peer verification failures and the three no-connection exception types each
        // map to their own app error. Any other exception passes through unchanged inside Error.
        when (e) {
            is SSLHandshakeException,
            is UnknownHostException,
            is SocketException -> ApiResponse.Error(NoInternetError())
            is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
            is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
            else -> ApiResponse.Error(e)
        }
    }
