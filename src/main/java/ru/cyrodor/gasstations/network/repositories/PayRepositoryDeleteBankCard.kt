/*
 * Deletes a saved bank card identified by its token by wrapping the token in DeleteCardBody and
 * passing the call's result to requestEmpty, which yields an ApiResponse of Unit.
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
import ru.cyrodor.gasstations.models.pay.DeleteCardBody
import ru.cyrodor.gasstations.network.models.ApiResponse

internal suspend inline fun PayRepository.deleteBankCard(token: String): ApiResponse<Unit> =
    try {
        requestEmpty(
            apiService.deleteBankCard(DeleteCardBody(token))
        )
    } catch (e: Exception) {
        // Exceptions thrown by the call or by requestEmpty are mapped the same way as in the other
        // pay requests: transport failures become the app's connection errors, and anything else
        // is returned as Error.
        when (e) {
            is SSLHandshakeException,
            is UnknownHostException,
            is SocketException -> ApiResponse.Error(NoInternetError())
            is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
            is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
            else -> ApiResponse.Error(e)
        }
    }
