/*
 * Sends a create-charging request built from the given body through the repository's apiService
 * and turns the outcome into an ApiResponse of Order. A successful status with a body, a status
 * other than 204 and non-null data becomes Success carrying the server message. A successful
 * status without usable data becomes DeserializeError. A failed status is decoded with Moshi to
 * recover the server's message. Exceptions are mapped to the app's connection errors.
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
import ru.cyrodor.gasstations.models.pay.CreateChargingOrderBody
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

internal suspend inline fun PayRepository.createOrder(params: CreateChargingOrderBody): ApiResponse<Order> =
    try {
        val response = apiService.createCharging(params)
        if (response.isSuccessful) {
            val body = response.body()
            // A 204 reply counts as missing data, the same as a null body, so both end in
            // DeserializeError carrying the status code.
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
            // The error body is parsed as ServerResponse of Order only to read its message. A
            // missing body becomes an empty string, which Moshi cannot parse and throws on, so the
            // catch below returns that exception as a plain Error.
            val responseError =
                ApiFactory.moshi
                    .adapter<ServerResponse<Order>>(
                        Types.newParameterizedType(
                            ServerResponse::class.java,
                            Order::class.java
                        )
                    )
                    .fromJson(
                        response.errorBody()?.string().orEmpty()
                    )

            // A blank or absent message falls back to DeserializeError. Otherwise the message is
            // known to be non-blank, so NetworkError carries it with the status code, for example
            // a 400 with the server's text.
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
        // SSL handshake, unknown host and socket failures all become NoInternetError, a peer
        // verification failure becomes SSLVerifyError and a timeout becomes
        // ConnectionTimeoutError. Any other exception is returned unchanged inside Error.
        when (e) {
            is SSLHandshakeException,
            is UnknownHostException,
            is SocketException -> ApiResponse.Error(NoInternetError())
            is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
            is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
            else -> ApiResponse.Error(e)
        }
    }
