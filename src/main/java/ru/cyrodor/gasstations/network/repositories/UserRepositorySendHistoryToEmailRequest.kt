/*
 * Asks the server, through UserRepository's apiService, to email the user's history for the given
 * interval to the given address and name, and returns whatever requestEmpty builds from the reply.
 * Any Exception thrown on the way is caught and turned into an ApiResponse.Error, so none reaches
 * the caller.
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
import ru.cyrodor.gasstations.network.services.SendHistoryToEmailBody

suspend fun UserRepository.sendHistoryToEmailRequest(
    interval: String,
    email: String,
    name: String
): ApiResponse<Unit> = try {
    apiService.sendHistoryToEmail(SendHistoryToEmailBody(interval, email, name)).requestEmpty()
} catch (e: Exception) {
    // Only these network exception types get typed errors; any other exception is wrapped
    // unchanged.
    when(e) {
        is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(NoInternetError())
        is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
        is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
        else -> ApiResponse.Error(e)
    }
}
