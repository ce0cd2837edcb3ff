/*
 * Downloads the dictionary of request types and delivers it as an ApiResponse of
 * Dict<RequestType>. The call takes no arguments. Failures before a response exists, such as lost
 * connectivity, TLS errors or timeouts, are mapped to app errors and returned immediately. A
 * received response is unwrapped from its ServerResponse envelope on success. An error status has
 * its body decoded so a non-blank server message can become a NetworkError.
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
import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.models.request.RequestType
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

internal class GetRequestTypesRequest(
    private val repository: RequestRepository
) {

    suspend fun execute(): ApiResponse<Dict<RequestType>> {
        // Any exception here means the response was never obtained, so the method returns from
        // inside the catch.
        val response = try {
            repository.apiService.getRequestTypes()
        } catch (e: Exception) {
            // Handshake failures are grouped with unknown hosts and socket errors as
            // NoInternetError, while peer verification failures become SSLVerifyError.
            return ApiResponse.Error(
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

        return try {
            repository.run {
                if (response.isSuccessful) {
                    // A 204 status, a missing body or null data all fall to DeserializeError
                    // carrying the actual status code. A 200 with data present returns Success
                    // together with the envelope's message.
                    response.body()
                        ?.takeIf { response.code() != HttpURLConnection.HTTP_NO_CONTENT }
                        ?.data
                        ?.let { ApiResponse.Success(it, response.body()?.message) }
                        ?: ApiResponse.Error(
                            ApiThrowable.DeserializeError(
                                requestStatusCode = response.code()
                            )
                        )
                } else {
                    // The error body is decoded through the ServerResponse envelope, with an empty
                    // string standing in for a missing body.
                    val errorResponse = response.errorBody()?.string().orEmpty().let { body ->
                        ApiFactory.moshi.adapter<ServerResponse<Dict<RequestType>>>(
                            Types.newParameterizedType(ServerResponse::class.java, Dict::class.java)
                        ).fromJson(body)
                    }
                    // A 400 with message "Bad type" gives NetworkError("Bad type", 400); an absent
                    // or blank message produces DeserializeError(400).
                    ApiResponse.Error(
                        if (errorResponse?.message?.isNotBlank() == true) {
                            ApiThrowable.NetworkError(
                                errorText = errorResponse.message,
                                requestStatusCode = response.code()
                            )
                        } else {
                            ApiThrowable.DeserializeError(
                                requestStatusCode = response.code()
                            )
                        }
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions raised while reading or decoding the response are translated with the
            // same rules as the network call.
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
}
