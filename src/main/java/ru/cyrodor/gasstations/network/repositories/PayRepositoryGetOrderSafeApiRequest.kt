/*
 * Fetches one pay order by id through the repository's apiService and turns every outcome into an
 * ApiResponse instead of throwing. A 2xx reply with a non-null body and non-null data becomes
 * Success with the server's message, and any other 2xx becomes DeserializeError with the status
 * code. A non-2xx reply has its error body decoded, so that a reply with a server message becomes
 * NetworkError and one without becomes DeserializeError. Transport exceptions are mapped to the
 * app's connection error types.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.JsonAdapter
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

suspend fun PayRepository.getOrderSafeApiRequest(orderId: String): ApiResponse<Order> {
    return try {
        val response = this.apiService.getOrder(orderId)
        if (response.isSuccessful) {
            val body = response.body()
            // A 204 counts as a decode failure even when a body object exists, so a 204 reply
            // gives DeserializeError(204).
            if (body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } else {
                val data = body.data
                if (data != null) {
                    ApiResponse.Success(data, body.message)
                } else {
                    // The envelope parsed but carried no data, so a 200 with "data": null yields
                    // DeserializeError(200).
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                }
            }
        } else {
            // The error body is parsed as a ServerResponse to pick up the server's message
            val errorBodyCode = response.errorBody() to response.code()
            val type = Types.newParameterizedType(ServerResponse::class.java, Order::class.java)
            val adapter: JsonAdapter<ServerResponse<Order>> = ApiFactory.moshi.adapter(type)
            // The error body is read once through string(). Malformed JSON throws here and ends in
            // the catch block's generic branch.
            val error = adapter.fromJson(errorBodyCode.first?.string() ?: "")
            // A blank message counts as unreadable. A 500 with an empty message gives
            // DeserializeError(500), while a 404 with message "Not found" gives NetworkError("Not
            // found", 404).
            if (error == null || error.message.isNullOrBlank()) {
                ApiResponse.Error(ApiThrowable.DeserializeError(errorBodyCode.second))
            } else {
                ApiResponse.Error(
                    ApiThrowable.NetworkError(
                        errorText = error.message,
                        requestStatusCode = errorBodyCode.second
                    )
                )
            }
        }
    } catch (e: Exception) {
        // SSLPeerUnverifiedException and SocketTimeoutException are not subtypes of the first
        // branch's types, so each reaches its own branch. Any other exception is returned wrapped
        // as it is.
        when (e) {
            is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                NoInternetError()
            )
            is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
            is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
            else -> ApiResponse.Error(e)
        }
    }
}
