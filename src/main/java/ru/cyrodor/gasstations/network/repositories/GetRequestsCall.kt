/*
 * Fetches requests created between two dates and returns the outcome as an ApiResponse instead of
 * throwing. Both dates are converted to timestamps and sent as bounds to the repository's API
 * service. A 2xx reply with data becomes Success carrying the server message, and a 2xx reply
 * without usable data becomes a DeserializeError. A non-2xx reply is parsed for a server message,
 * and caught exceptions are mapped to the app's connection error types.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date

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

class GetRequestsCall(
    private val requestRepository: RequestRepository,
    private val dateFrom: Date,
    private val dateTo: Date
) {
    /**
     * Returns a new ApiResponse on each call; the date range is fixed at construction, so calling
     * again repeats the same query.
     */
    suspend operator fun invoke(): ApiResponse<List<Request>> {
        return try {
            val response = requestRepository.apiService.getRequests(
                DateHelper.timeStampFromDate(dateFrom).toLong(),
                DateHelper.timeStampFromDate(dateTo).toLong()
            )
            if (response.isSuccessful) {
                val body = response.body()
                // An empty body or 204 carries no data to deserialize
                if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    val data = body.data
                    if (data != null) {
                        ApiResponse.Success(data, body.message)
                    } else {
                        // A 2xx reply whose data field is null is reported like an unreadable
                        // payload and keeps the status code.
                        ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    }
                } else {
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                }
            } else {
                val errorBody = response.errorBody()
                val code = response.code()
                // The error body stream can be consumed only once. When it is absent, Moshi throws
                // on the empty string, and the catch below returns that exception as a generic
                // Error.
                val errorText = errorBody?.string() ?: ""
                val rawType: Type = ServerResponse::class.java
                val errorType: ParameterizedType = Types.newParameterizedType(rawType, List::class.java)
                val errorResponse = ApiFactory.moshi.adapter<ServerResponse<*>>(errorType).fromJson(errorText)
                val message = errorResponse?.message
                // Only a non-blank server message produces a NetworkError; for example, a 500
                // reply whose message is "" yields DeserializeError(500).
                if (message.isNullOrBlank()) {
                    ApiResponse.Error(ApiThrowable.DeserializeError(code))
                } else {
                    ApiResponse.Error(ApiThrowable.NetworkError(message, code))
                }
            }
        } catch (e: Exception) {
            when (e) {
                is SSLHandshakeException, is UnknownHostException, is SocketException ->
                    ApiResponse.Error(NoInternetError())
                is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
                is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
                else -> ApiResponse.Error(e)
            }
        }
    }
}
