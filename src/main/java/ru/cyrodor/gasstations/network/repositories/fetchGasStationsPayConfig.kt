/*
 * Fetches the payment configuration for gas stations and returns only its list of per-station
 * configs as an ApiResponse. The reply is first turned into an intermediate
 * ApiResponse<PayConfigWrapper> by the same rules as the dispenser fetches: success needs a 2xx
 * code other than 204 and non-null data, and every other case becomes a DeserializeError or
 * NetworkError carrying the HTTP code. That intermediate result is then unwrapped. Exceptions
 * thrown anywhere in the try block are converted to connection errors or passed through unchanged.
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
import ru.cyrodor.gasstations.models.pay.GasStationPayConfig
import ru.cyrodor.gasstations.models.pay.PayConfigWrapper
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

suspend fun PayRepository.fetchGasStationsPayConfig(): ApiResponse<List<GasStationPayConfig>> {
    return try {
        val response = apiService.getPayConfig()

        // The explicit type makes both branches unify to ApiResponse<PayConfigWrapper> before the
        // gasStations list is taken out below.
        val apiConfigResponse: ApiResponse<PayConfigWrapper> = if (response.isSuccessful) {
            val body = response.body()
            if (body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } else if (body.data != null) {
                ApiResponse.Success(body.data!!, body.message)
            } else {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            }
        } else {
            val code = response.code()
            val errorBodyString = response.errorBody()?.string() ?: ""
            val type = Types.newParameterizedType(
                ServerResponse::class.java,
                PayConfigWrapper::class.java
            )
            val adapter = ApiFactory.moshi.adapter<ServerResponse<PayConfigWrapper>>(type)
            // Parsing happens inside the try, so malformed JSON in the error body throws and is
            // returned by the catch rather than as a DeserializeError.
            val errorResponse = adapter.fromJson(errorBodyString)
            val errorMessage = errorResponse?.message
            val error = if (errorMessage.isNullOrBlank()) {
                ApiThrowable.DeserializeError(code)
            } else {
                ApiThrowable.NetworkError(errorMessage, code)
            }
            ApiResponse.Error(error)
        }

        // On success only data.gasStations is forwarded, and the envelope's message is not passed
        // to the outer Success. An Error is rebuilt around the same throwable because the result's
        // type parameter changes from PayConfigWrapper to the list.
        when (apiConfigResponse) {
            is ApiResponse.Success -> {
                ApiResponse.Success(apiConfigResponse.data.gasStations)
            }
            is ApiResponse.Error -> ApiResponse.Error(apiConfigResponse.throwable)
        }
    } catch (e: Exception) {
        ApiResponse.Error(
            when (e) {
                is SSLHandshakeException,
                is UnknownHostException,
                is SocketException -> NoInternetError()

                is SSLPeerUnverifiedException -> SSLVerifyError()
                is SocketTimeoutException -> ConnectionTimeoutError()
                else -> e
            }
        )
    }
}
