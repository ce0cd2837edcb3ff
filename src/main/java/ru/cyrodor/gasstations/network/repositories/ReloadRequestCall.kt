/*
 * Refreshes one Request by refetching the list around its creation date and picking the entry with
 * the same id. The creation timestamp minus and plus 86400 forms the query window for getRequests.
 * The reply is first unwrapped into an ApiResponse for the whole list, exactly as a plain list
 * fetch does. It is then reduced to the matching element or passed on as the same error, and
 * thrown exceptions are mapped to connection error types.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.request.Request
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

class ReloadRequestCall(
    private val requestRepository: RequestRepository,
    private val request: Request
) {
    /**
     * The result is Success(null) when the request is missing from the window. For example, a
     * creation timestamp of 1000000 queries 913600 to 1086400, and only items with an equal id in
     * that range can match.
     */
    suspend operator fun invoke(): ApiResponse<Request?> = try {
        // Fetch requests within one day (in seconds) around the creation date
        val response = requestRepository.apiService.getRequests(
            DateHelper.timeStampFromDate(request.createdDate).toLong() - 86400L,
            86400L + DateHelper.timeStampFromDate(request.createdDate).toLong()
        )

        // This intermediate list result lets success and error be resolved once in the when below;
        // the server message it carries is dropped there.
        val requestResponse: ApiResponse<List<Request>> = if (response.isSuccessful) {
            val body = response.body()
            // An empty body or 204 carries no data to deserialize
            if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                val data = body.data
                if (data != null) {
                    ApiResponse.Success(data, body.message)
                } else {
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                }
            } else {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            }
        } else {
            val errorBody = response.errorBody()
            val code = response.code()
            val errorText = errorBody?.string() ?: ""
            val rawType: Type = ServerResponse::class.java
            val errorType: ParameterizedType = Types.newParameterizedType(rawType, List::class.java)
            val errorResponse = ApiFactory.moshi.adapter<ServerResponse<*>>(errorType).fromJson(errorText)
            val message = errorResponse?.message
            if (message.isNullOrBlank()) {
                // A blank or missing server message falls back to DeserializeError with the HTTP
                // status code.
                ApiResponse.Error(ApiThrowable.DeserializeError(code))
            } else {
                ApiResponse.Error(ApiThrowable.NetworkError(message, code))
            }
        }

        when (requestResponse) {
            is ApiResponse.Success ->
                ApiResponse.Success(requestResponse.data.firstOrNull { it.id == request.id })
            is ApiResponse.Error -> ApiResponse.Error(requestResponse.throwable)
        }
    } catch (e: Exception) {
        // Because the network call sits inside this try, a timeout is reported as
        // ConnectionTimeoutError and a failed handshake as NoInternetError instead of reaching the
        // caller as an exception.
        when (e) {
            is SSLHandshakeException, is UnknownHostException, is SocketException ->
                ApiResponse.Error(NoInternetError())
            is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
            is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
            else -> ApiResponse.Error(e)
        }
    }
}
