/*
 * Requests a dispenser status for a whole gas station by its id and returns it as an ApiResponse,
 * so exceptions from the call come back as Error values. A successful reply is accepted only when
 * its code is not 204 and the envelope's data is non-null. Non-2xx replies are decoded through
 * ServerResponse<GasStationDispensersStatus> to recover a server message.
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
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationDispensersStatus
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

suspend fun PayRepository.fetchStationDispensersStatus(gasStationId: String): ApiResponse<GasStationDispensersStatus> {
    return try {
        val response = apiService.getStationStatus(gasStationId)

        if (response.isSuccessful) {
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
                GasStationDispensersStatus::class.java
            )
            val adapter = ApiFactory.moshi.adapter<ServerResponse<GasStationDispensersStatus>>(type)
            val errorResponse = adapter.fromJson(errorBodyString)
            val errorMessage = errorResponse?.message
            // Only a non-blank message produces NetworkError. For example, a 404 whose body holds
            // a whitespace-only message yields DeserializeError(404).
            val error = if (errorMessage.isNullOrBlank()) {
                ApiThrowable.DeserializeError(code)
            } else {
                ApiThrowable.NetworkError(errorMessage, code)
            }
            ApiResponse.Error(error)
        }
    } catch (e: Exception) {
        // Handshake, DNS and socket failures are all reported as NoInternetError. A peer that
        // cannot be verified gives SSLVerifyError, and a timeout gives ConnectionTimeoutError.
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
