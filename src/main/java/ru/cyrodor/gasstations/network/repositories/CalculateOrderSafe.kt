/*
 * Posts an order for price calculation via apiService.calculateOrder and returns the result as an
 * ApiResponse of CalculatedOrderDto instead of letting failures escape. Success needs three
 * things: a 2xx status other than 204, a non-null decoded envelope, and a non-null data field
 * inside it. If any of them is missing, the result is a DeserializeError tagged with the status
 * code. For non-2xx statuses, the error body is decoded as ServerResponse<CalculatedOrderDto> only
 * to read its message. Exceptions raised while calling or decoding are caught, and network-level
 * ones are mapped to dedicated error classes.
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
import ru.cyrodor.gasstations.features.payment.data.remote.models.calc.CalculatedOrderDto
import ru.cyrodor.gasstations.models.pay.OrderForCalculateBody
import ru.cyrodor.gasstations.models.pay.OrderType
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

suspend fun PayRepository.calculateOrderSafe(
    orderId: Int?,
    type: OrderType,
    volume: BigDecimal,
    gasStationId: String,
    fuelTypeId: String,
    fuelTypePrice: Double,
    pointSpending: Int
): ApiResponse<CalculatedOrderDto> {
    return try {
        val response = apiService.calculateOrder(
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
            // Both checks lead to the same DeserializeError branch, so callers can tell a 200 with
            // no body from a 204 only by the code.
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
            val adapter: JsonAdapter<ServerResponse<CalculatedOrderDto>> = ApiFactory.moshi
                .adapter(
                    Types.newParameterizedType(
                        ServerResponse::class.java,
                        CalculatedOrderDto::class.java
                    )
                )
            val serverResponse = adapter.fromJson(errorBodyJson)
            val errorMessage = serverResponse?.message.orEmpty()
            // Only a message with visible characters is passed on. For a 422 body {"message":"Bad
            // volume"}, this gives NetworkError("Bad volume", 422), while a missing or
            // whitespace-only message falls back to DeserializeError(422).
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
