/*
 * Asks the server, through UserRepository's apiService, to unblock the card with the given number,
 * passing the CardNumber straight through. Transport failures become typed errors: handshake,
 * unknown host and socket faults read as no internet, an unverified peer as an SSL error, and a
 * timeout as a connection timeout.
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
import ru.cyrodor.gasstations.network.services.CardNumber

suspend fun UserRepository.unblockCardRequest(cardNumber: CardNumber): ApiResponse<Unit> = try {
    apiService.unblockCard(cardNumber).requestEmpty()
} catch (e: Exception) {
    when(e) {
        is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(NoInternetError())
        is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
        is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
        else -> ApiResponse.Error(e)
    }
}
