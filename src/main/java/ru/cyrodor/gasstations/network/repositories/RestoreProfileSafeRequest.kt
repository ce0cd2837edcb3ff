/*
 * Sends the profile restore request and returns an ApiResponse<Unit>, leaving status and body
 * checks to repository.requestEmpty. Exceptions from either call are caught and mapped to
 * connectivity, certificate or timeout errors, with any other exception wrapped as it is.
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

class RestoreProfileSafeRequest(private val repository: UserRepository) {

    suspend fun execute(): ApiResponse<Unit> {
        return try {
            val response = repository.apiService.restoreProfile()

            // requestEmpty builds the final ApiResponse<Unit> from the raw response, so its
            // exceptions also reach the catch below.
            repository.requestEmpty(response)
        } catch (e: Exception) {
            when (e) {
                is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                    NoInternetError()
                )
                is SSLPeerUnverifiedException -> ApiResponse.Error(
                    SSLVerifyError()
                )
                is SocketTimeoutException -> ApiResponse.Error(
                    ConnectionTimeoutError()
                )
                else -> ApiResponse.Error(
                    e
                )
            }
        }
    }

}
