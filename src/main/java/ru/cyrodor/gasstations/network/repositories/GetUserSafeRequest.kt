/*
 * Loads the current user through repository.apiService and always returns an ApiResponse<User>
 * rather than letting I/O or parsing exceptions escape. Success needs a 2xx status other than 204
 * and a body whose data is non-null; every other 2xx case is reported as a DeserializeError with
 * the code. For non-2xx replies the raw error body is decoded as ServerResponse<User> so the
 * server's message can become a NetworkError. Thrown exceptions are sorted into connectivity,
 * certificate and timeout errors.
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
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

class GetUserSafeRequest(private val repository: UserRepository) {

    suspend fun execute(): ApiResponse<User> {
        return try {
            val response = repository.apiService.getUser()

            if (response.isSuccessful) {
                val result = response.body()
                // Either an absent body or a 204 leaves no user to return, so both map to the same
                // error path.
                if (result == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT)
                    ApiResponse.Error(throwable = ApiThrowable.DeserializeError(requestStatusCode = response.code()))
                else {
                    val data = result.data
                    if (data != null) ApiResponse.Success(data = data, message = result.message)
                    else ApiResponse.Error(throwable = ApiThrowable.DeserializeError(requestStatusCode = response.code()))
                }
            } else {
                val errorResult = response.errorBody()

                val type = Types.newParameterizedType(
                    ServerResponse::class.java,
                    User::class.java
                )
                val adapter = ApiFactory.moshi.adapter<ServerResponse<User>>(type)

                val responseCode = response.code()
                // string() consumes the error body, so it is read once here and reused. A null
                // body yields "" and the parse then throws into the catch.
                val errorMessage = errorResult?.string() ?: ""
                val errorResponse = adapter.fromJson(errorMessage)
                val errorMessageFromServer = errorResponse?.message

                // Blank text such as " " is treated like no message, so a 500 with {"message":" "}
                // becomes DeserializeError(500).
                ApiResponse.Error(
                    errorMessageFromServer
                        ?.takeIf { it.isNotBlank() }
                        ?.let { ApiThrowable.NetworkError(it, responseCode) }
                        ?: ApiThrowable.DeserializeError(responseCode)
                )
            }
        } catch (e: Exception) {
            // The when maps network failures by type: no-internet for handshake, host and socket
            // errors, SSLVerifyError for an unverified peer, ConnectionTimeoutError for timeouts;
            // others pass through as is.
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
