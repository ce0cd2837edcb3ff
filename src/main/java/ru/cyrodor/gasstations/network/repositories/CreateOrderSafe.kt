/*
 * Submits a CreateOrderBody through apiService.createOrder and reduces the reply to an ApiResponse
 * of Order. The success path requires a 2xx, non-204 status with both the envelope and its data
 * present, and it passes the envelope's message along with the order. Error statuses are decoded
 * with a Moshi adapter built for ServerResponse<Order>. A non-blank message from that adapter
 * becomes a NetworkError carrying the status code. Any exception is returned as an error value,
 * with SSL, host-resolution, socket and timeout failures replaced by app error types.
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
import ru.cyrodor.gasstations.models.pay.CreateOrderBody
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

suspend fun PayRepository.createOrderSafe(
    params: CreateOrderBody
): ApiResponse<Order> {
    return try {
        val response = apiService.createOrder(params)
        if (response.isSuccessful) {
            val stations = response.body()
            if (stations != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                val data = stations.data
                if (data != null) {
                    ApiResponse.Success(data, stations.message)
                } else {
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                }
            } else {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            }
        } else {
            val errorStr = response.errorBody()
            val code = response.code()
            val errorBodyJson = errorStr?.string().orEmpty()
            // A new adapter is built from the shared ApiFactory.moshi on every error response. The
            // Order type argument only shapes how a data field would be read, since only message
            // is used afterwards.
            val adapter: JsonAdapter<ServerResponse<Order>> = ApiFactory.moshi
                .adapter(
                    Types.newParameterizedType(
                        ServerResponse::class.java,
                        Order::class.java
                    )
                )
            val serverResponse = adapter.fromJson(errorBodyJson)
            val errorMessage = serverResponse?.message.orEmpty()
            if (errorMessage.isNotBlank()) {
                ApiResponse.Error(ApiThrowable.NetworkError(errorMessage, code))
            } else {
                ApiResponse.Error(ApiThrowable.DeserializeError(code))
            }

        }
    } catch (e: Exception) {
        // Branch order has no effect here, because none of the matched exception types inherits
        // from another. Anything else, including JSON parse failures on the error body, is wrapped
        // unchanged.
        return when (e) {
            is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                NoInternetError()
            )

            is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
            is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
            else -> ApiResponse.Error(e)
        }
    }

}
