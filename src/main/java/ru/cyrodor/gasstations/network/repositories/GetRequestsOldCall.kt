/*
 * Loads RequestOld records for a date range and reports the result as an ApiResponse rather than
 * an exception. The range goes as two timestamps to getRequestsOld on the repository's API
 * service. Successful replies are unwrapped from the body's data field, failed ones are read for a
 * server message, and caught exceptions become connection error types. The handling matches the
 * Request list fetch step for step and differs only in endpoint and element type.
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
import ru.cyrodor.gasstations.models.request.RequestOld
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

class GetRequestsOldCall(
    private val requestRepository: RequestRepository,
    private val dateFrom: Date,
    private val dateTo: Date
) {
    suspend operator fun invoke(): ApiResponse<List<RequestOld>> {
        return try {
            val response = requestRepository.apiService.getRequestsOld(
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
                        ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    }
                } else {
                    // Covers both a missing body and a 204 status, so an empty 2xx reply still
                    // reports its code, for example DeserializeError(204).
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                }
            } else {
                val errorBody = response.errorBody()
                val code = response.code()
                val errorText = errorBody?.string() ?: ""
                val rawType: Type = ServerResponse::class.java
                // The parameterized ServerResponse<List> type is built only to read the message
                // field; the data in the error payload is ignored.
                val errorType: ParameterizedType = Types.newParameterizedType(rawType, List::class.java)
                val errorResponse = ApiFactory.moshi.adapter<ServerResponse<*>>(errorType).fromJson(errorText)
                val message = errorResponse?.message
                if (message.isNullOrBlank()) {
                    ApiResponse.Error(ApiThrowable.DeserializeError(code))
                } else {
                    ApiResponse.Error(ApiThrowable.NetworkError(message, code))
                }
            }
        } catch (e: Exception) {
            // Handshake, unknown-host and socket failures all become NoInternetError, while an
            // unverified peer and a timeout get their own errors. Any other exception, such as a
            // Moshi parse failure, is wrapped in Error unchanged.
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
