/*
 * Implements ServiceRepository by calling ServiceApi on the IO dispatcher and turning responses
 * and caught exceptions into ApiResponse values instead of letting them propagate. Both methods
 * follow the same steps. A successful, non-204 response that has data becomes Success carrying the
 * body's message. Any other success becomes DeserializeError with the status code. A failed status
 * yields NetworkError when the error body parses to a non-blank message, and DeserializeError
 * otherwise. Connection exceptions map to the app's own error types.
 */
package ru.cyrodor.gasstations.domain.offer.service.repository

import com.squareup.moshi.Types

import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.domain.offer.service.model.Service
import ru.cyrodor.gasstations.domain.offer.service.model.ServiceDetails
import ru.cyrodor.gasstations.errors.ApiThrowable.DeserializeError
import ru.cyrodor.gasstations.errors.ApiThrowable.NetworkError
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.services.ServiceApi

class ServiceRepositoryImpl(
    private val serviceApi: ServiceApi
) : SuperRepository(), ServiceRepository {

    /**
     * The IO dispatcher is used because the error body is read below with the blocking string()
     * call.
     */
    override suspend fun getServices(): ApiResponse<List<Service>> = withContext(Dispatchers.IO) {
        try {
            val response = serviceApi.getServices()
            when {
                response.isSuccessful -> {
                    // Example: status 200 with data gives Success(data, message), while status
                    // 204, a null body or null data gives Error(DeserializeError(code)).
                    response.body()
                        ?.takeIf { response.code() != HttpURLConnection.HTTP_NO_CONTENT }
                        ?.data
                        ?.let { ApiResponse.Success(it, response.body()?.message) }
                        ?: ApiResponse.Error(DeserializeError(response.code()))
                }
                else -> {
                    // The server's error message is read from the error body, if it parses
                    val errorBody = response.errorBody()
                    val code = response.code()
                    // string() consumes the body, so it is read only once here; a null body
                    // becomes an empty string.
                    val errorJson = errorBody?.string() ?: ""
                    // Only message is taken from the parsed error body, so a raw List is enough
                    // for the data type.
                    val type: Type = Types.newParameterizedType(ServerResponse::class.java, List::class.java)
                    // Example: status 500 with a message "x" gives Error(NetworkError("x", 500)),
                    // and a missing or blank message gives Error(DeserializeError(500)); an empty
                    // or malformed body makes fromJson throw, which the catch's last branch wraps
                    // in Error.
                    ApiFactory.moshi.adapter<ServerResponse<List<Service>>>(type)
                        .fromJson(errorJson)
                        ?.message
                        .takeUnless { it.isNullOrBlank() }
                        ?.let { ApiResponse.Error(NetworkError(it, code)) }
                        ?: ApiResponse.Error(DeserializeError(code))
                }
            }
        } catch (throwable: Exception) {
            // Handshake, unknown-host and socket failures are all reported as having no
            // connection.
            when (throwable) {
                is SSLHandshakeException, is UnknownHostException, is SocketException -> {
                    ApiResponse.Error(NoInternetError())
                }
                is SSLPeerUnverifiedException -> {
                    // A failed peer verification is kept apart from the no-connection case so
                    // callers can tell them apart.
                    ApiResponse.Error(SSLVerifyError())
                }
                is SocketTimeoutException -> {
                    ApiResponse.Error(ConnectionTimeoutError())
                }
                else -> {
                    // Any other exception is returned inside Error instead of being rethrown.
                    ApiResponse.Error(throwable)
                }
            }
        }
    }

    /**
     * Follows the same flow as getServices, but passes name to ServiceApi and parses the error
     * body as ServerResponse of ServiceDetails.
     */
    override suspend fun getServiceDetailed(name: String): ApiResponse<ServiceDetails> =
        withContext(Dispatchers.IO) {
            try {
                val response = serviceApi.getServiceDetailed(name)
                when {
                    response.isSuccessful -> {
                        response.body()
                            ?.takeIf { response.code() != HttpURLConnection.HTTP_NO_CONTENT }
                            ?.data
                            ?.let { ApiResponse.Success(it, response.body()?.message) }
                            ?: ApiResponse.Error(DeserializeError(response.code()))
                    }
                    else -> {
                        // The server's error message is read from the error body, if it parses
                        val errorBody = response.errorBody()
                        val code = response.code()
                        val errorJson = errorBody?.string() ?: ""
                        // The data type is concrete here, but only message is read from it.
                        val type: Type = Types.newParameterizedType(ServerResponse::class.java, ServiceDetails::class.java)
                        ApiFactory.moshi.adapter<ServerResponse<ServiceDetails>>(type)
                            .fromJson(errorJson)
                            ?.message
                            .takeUnless { it.isNullOrBlank() }
                            ?.let { ApiResponse.Error(NetworkError(it, code)) }
                            ?: ApiResponse.Error(DeserializeError(code))
                    }
                }
            } catch (throwable: Exception) {
                // Uses the same exception mapping as getServices, so both methods report transport
                // failures with the same error types.
                when (throwable) {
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
                        ApiResponse.Error(throwable)
                    }
                }
            }
        }

}
