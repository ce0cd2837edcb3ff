/*
 * Requests the SBP bank list from apiService, passing scaleFormatted through unchanged, and wraps
 * the result in an ApiResponse so callers never see a thrown exception. A successful HTTP status
 * yields Success with the bank list and server message, but only if the body and its data are both
 * non-null and the status is not 204. Otherwise it yields DeserializeError with the status. An
 * unsuccessful status is decoded from its error body, and a non-blank message in it becomes
 * NetworkError. Network and TLS exceptions become NoInternetError, SSLVerifyError or
 * ConnectionTimeoutError.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.JsonAdapter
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
import ru.cyrodor.gasstations.models.pay.BankDto
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

suspend fun PayRepository.getSbpBanksSafeApiRequest(scaleFormatted: String): ApiResponse<List<BankDto>> {
    return try {
        val response = this.apiService.getBankList(scaleFormatted)
        if (response.isSuccessful) {
            val body = response.body()
            // Status 204 is rejected even if a body object is present, so a 204 produces
            // DeserializeError(204).
            if (body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } else {
                val data = body.data
                if (data != null) {
                    ApiResponse.Success(data, body.message)
                } else {
                    // Reached when the envelope decoded but data was null. A 200 with "data": null
                    // gives DeserializeError(200).
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                }
            }
        } else {
            // The error body is parsed as a ServerResponse to pick up the server's message
            val errorBodyCode = response.errorBody() to response.code()
            // Only message is read from the decoded error, so building the type from the raw List
            // class leaves the bank element type unused.
            val type = Types.newParameterizedType(ServerResponse::class.java, List::class.java)
            val adapter: JsonAdapter<ServerResponse<List<BankDto>>> = ApiFactory.moshi.adapter(type)
            // string() consumes the error body. A parse failure throws and is returned by the
            // catch block's generic branch as the raw exception.
            val error = adapter.fromJson(errorBodyCode.first?.string() ?: "")
            // A 503 with message "Service unavailable" becomes NetworkError with that text and
            // code 503. A 503 with a blank, missing or unparsed message becomes
            // DeserializeError(503).
            if (error == null || error.message.isNullOrBlank()) {
                ApiResponse.Error(ApiThrowable.DeserializeError(errorBodyCode.second))
            } else {
                ApiResponse.Error(
                    ApiThrowable.NetworkError(
                        errorText = error.message,
                        requestStatusCode = errorBodyCode.second
                    )
                )
            }
        }
    } catch (e: Exception) {
        // The first branch maps handshake, DNS and socket failures to NoInternetError. Peer
        // verification failures and timeouts get their own types, and everything else is passed
        // through wrapped.
        when (e) {
            is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                NoInternetError()
            )
            is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
            is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
            else -> ApiResponse.Error(e)
        }
    }
}
