/*
 * Sends an email address and its verification code to the server through UserRepository's
 * apiService, and returns the ApiResponse<Unit> that requestEmpty builds.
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
import ru.cyrodor.gasstations.network.services.EmailValidationBody

suspend fun UserRepository.validateEmailRequest(email: String, code: String): ApiResponse<Unit> = try {
    apiService.validateEmail(EmailValidationBody(email, code)).requestEmpty()
} catch (e: Exception) {
    // Every caught exception still yields an ApiResponse.Error, so no Exception subclass escapes
    // to the caller. Unrecognised exceptions are passed through as they are.
    when(e) {
        is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(NoInternetError())
        is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
        is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
        else -> ApiResponse.Error(e)
    }
}
