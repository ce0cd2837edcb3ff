/*
 * Sends an order-calculation request through the repository's apiService and turns every outcome
 * into an ApiResponse, so exceptions from the call or from parsing are returned as errors instead
 * of being propagated. A 2xx reply with a non-null envelope and non-null data becomes Success,
 * carrying the data and the envelope's message. Any other 2xx reply becomes a DeserializeError
 * with the HTTP code. For a non-2xx reply, the error body is parsed with the shared Moshi instance
 * as a ServerResponse to pull out a server message. The catch block maps transport exceptions to
 * app-specific error types.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.math.BigDecimal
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
import ru.cyrodor.gasstations.models.pay.CalculatedOrder
import ru.cyrodor.gasstations.models.pay.OrderForCalculateBody
import ru.cyrodor.gasstations.models.pay.OrderType
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

suspend fun PayRepository.calcOrderSafe(
    orderId: Int?,
    type: OrderType,
    volume: BigDecimal,
    gasStationId: String,
    fuelTypeId: String,
    fuelTypePrice: Double,
    pointSpending: Int
): ApiResponse<CalculatedOrder> {
    return try {
        // The arguments go to OrderForCalculateBody by position, so their order here must match
        // that constructor's parameter order. Swapping gasStationId and fuelTypeId would still
        // compile, because both are strings.
        val response = apiService.calcOrder(
            OrderForCalculateBody(
                orderId,
                type,
                volume,
                gasStationId,
                fuelTypeId,
                fuelTypePrice,
                pointSpending
            )
        )
        if (response.isSuccessful) {
            val stations = response.body()
            // A 204 counts as a failure even if Retrofit produced a body object: code 204 yields
            // DeserializeError(204), not Success.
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
            // string() reads the whole error body, and a null error body becomes an empty string.
            // Moshi cannot parse an empty string, so fromJson throws and the catch block below
            // returns that exception as the error.
            val errorBodyJson = errorStr?.string().orEmpty()
            val adapter: JsonAdapter<ServerResponse<CalculatedOrder>> = ApiFactory.moshi
                .adapter(
                    Types.newParameterizedType(
                        ServerResponse::class.java,
                        CalculatedOrder::class.java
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

            else -> ApiResponse.Error(e)
        }
    }

}
