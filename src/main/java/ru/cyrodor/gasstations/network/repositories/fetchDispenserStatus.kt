/*
 * Asks the API for the status of one fuel dispenser at one gas station and turns every outcome
 * into an ApiResponse instead of throwing. A 2xx reply whose envelope has non-null data becomes
 * Success, carrying the body's message. A 2xx reply without usable data, and any non-2xx reply,
 * become Error. Exceptions raised by the call or by parsing are caught and either mapped to the
 * app's connection errors or returned as they are.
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
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenserStatusWrapper
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

suspend fun PayRepository.fetchDispenserStatus(
    gasStationId: String,
    fuelDispenserId: String
    ): ApiResponse<FuelDispenserStatusWrapper> {
    return try {
        val response = apiService.getDispenserStatus(gasStationId, fuelDispenserId)

        if (response.isSuccessful) {
            val body = response.body()
            // A 204 counts as a failure even though isSuccessful is true, so it gives
            // DeserializeError(204) just like a missing body.
            if (body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } else if (body.data != null) {
                ApiResponse.Success(body.data!!, body.message)
            } else {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            }
        } else {
            val code = response.code()
            // A non-2xx error body is parsed with the same ServerResponse envelope as a success.
            // For example, a 500 whose body has a non-blank message gives NetworkError(message,
            // 500), while a 500 whose message is blank or missing gives DeserializeError(500).
            val errorBodyString = response.errorBody()?.string() ?: ""
            val type = Types.newParameterizedType(
                ServerResponse::class.java,
                FuelDispenserStatusWrapper::class.java
            )
            val adapter = ApiFactory.moshi.adapter<ServerResponse<FuelDispenserStatusWrapper>>(type)
            val errorResponse = adapter.fromJson(errorBodyString)
            val errorMessage = errorResponse?.message
            val error = if (errorMessage.isNullOrBlank()) {
                ApiThrowable.DeserializeError(code)
            } else {
                ApiThrowable.NetworkError(errorMessage, code)
            }
            ApiResponse.Error(error)
        }
    } catch (e: Exception) {
        // SocketTimeoutException is not a SocketException, so it reaches its own branch. Any other
        // exception, including a Moshi failure to parse the error body, is returned unchanged
        // inside Error.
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
