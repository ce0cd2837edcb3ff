/*
 * Sends a user's rating of a gas station, tied to a transaction, and returns the result as
 * ApiResponse<Unit>. The three arguments are packed into an EstimateGasStationBody in declaration
 * order, the call's response goes to requestEmpty, and whatever that returns is passed back
 * unchanged.
 */
package ru.cyrodor.gasstations.network.repositories

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.services.EstimateGasStationBody

suspend fun UserRepository.estimateGasStationRequest(
    gasStationCode: String,
    transactionId: String,
    estimation: Int
): ApiResponse<Unit> {
    return try {
        requestEmpty(
            apiService.estimateGasStation(
                EstimateGasStationBody(
                    gasStationCode,
                    transactionId,
                    estimation
                )
            )
        )
    } catch (e: Exception) {
        // Exceptions thrown by either the call or requestEmpty end here: network failures become
        // typed connection errors, and any other exception is wrapped as is.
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
            else -> {
                ApiResponse.Error(e)
            }
        }
    }
}
