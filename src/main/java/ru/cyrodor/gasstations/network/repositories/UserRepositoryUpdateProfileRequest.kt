/*
 * Sends a profile update through UserRepository's apiService and returns the ApiResponse<Unit>
 * that requestEmpty builds, so success carries no data.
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
import ru.cyrodor.gasstations.network.services.UpdateProfileBody

suspend fun UserRepository.updateProfileRequest(profileBody: UpdateProfileBody): ApiResponse<Unit> = try {
    apiService.updateProfile(profileBody).requestEmpty()
} catch (e: Exception) {
    // SocketTimeoutException does not extend SocketException, so timeouts reach their own branch;
    // ConnectException does extend SocketException, so a refused connection counts as no internet.
    when(e) {
        is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(NoInternetError())
        is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
        is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
        else -> ApiResponse.Error(e)
    }
}
