/*
 * Wraps the charity HTTP service in suspend functions that run on the IO dispatcher and return an
 * ApiResponse for each outcome. Each call follows the same path. A successful response with a body
 * and a status other than 204 becomes Success with the body's data and message. A successful
 * response without that data becomes a DeserializeError carrying the status code. A failed
 * response has its error body parsed with the shared Moshi instance to find a server message.
 * Caught exceptions are mapped to connection error types, and the bonus transfer hands its
 * response to requestEmpty from SuperRepository.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.charity.CharityPerson
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.BonusesTransfer
import ru.cyrodor.gasstations.network.services.CharityService

class CharityRepository(private val apiService: CharityService) : SuperRepository() {

    /**
     * Builds the whole active list as ApiResponse<List> first, so the checks match
     * getArchivePeople, then narrows it to one person further down.
     */
    suspend fun getActivePerson(): ApiResponse<CharityPerson?> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getActivePeople()
            val data: ApiResponse<List<CharityPerson>> = if (response.isSuccessful) {
                val body = response.body()
                // 204 carries no body to read data from
                if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    val list = body.data
                    if (list != null) {
                        ApiResponse.Success(list, body.message)
                    } else {
                        // A body was parsed but its data field is null, so a 200 response without
                        // data gives DeserializeError(200).
                        ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    }
                } else {
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                }
            } else {
                val errorBody = response.errorBody()
                val code = response.code()
                // A missing error body is read as an empty string; input Moshi cannot parse makes
                // fromJson throw, and the catch below returns that exception as the error.
                val json = errorBody?.string() ?: ""
                // Only the message field is read, so the payload is typed as a raw List.
                val type = Types.newParameterizedType(ServerResponse::class.java, List::class.java)
                val serverResponse = ApiFactory.moshi.adapter<ServerResponse<List<*>>>(type).fromJson(json)
                val message = serverResponse?.message
                // With a 500 response and no usable message this gives DeserializeError(500); with
                // message "x" it gives NetworkError("x", 500).
                ApiResponse.Error(
                    if (message.isNullOrBlank()) ApiThrowable.DeserializeError(code)
                    else ApiThrowable.NetworkError(message, code)
                )
            }
            // Success keeps only the first person, or null when the list is empty, and drops the
            // body message. Error is rebuilt only to change the generic type.
            when (data) {
                is ApiResponse.Success -> ApiResponse.Success(data.data.firstOrNull())
                is ApiResponse.Error -> ApiResponse.Error(data.throwable)
            }
        } catch (e: Exception) {
            // SocketTimeoutException is not a SocketException, so timeouts reach their own branch.
            // SSLPeerUnverifiedException is not an SSLHandshakeException, so it gets
            // SSLVerifyError rather than NoInternetError.
            when (e) {
                is SSLHandshakeException, is UnknownHostException, is SocketException ->
                    ApiResponse.Error(NoInternetError())
                is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
                is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
                else -> ApiResponse.Error(e)
            }
        }
    }

    /**
     * Returns the full archive list, and an empty list is still Success.
     */
    suspend fun getArchivePeople(): ApiResponse<List<CharityPerson>> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getArchivePeople()
            if (response.isSuccessful) {
                val body = response.body()
                // 204 carries no body to read data from
                if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    val list = body.data
                    if (list != null) {
                        ApiResponse.Success(list, body.message)
                    } else {
                        ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    }
                } else {
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                }
            } else {
                val errorBody = response.errorBody()
                val code = response.code()
                val json = errorBody?.string() ?: ""
                val type = Types.newParameterizedType(ServerResponse::class.java, List::class.java)
                val serverResponse = ApiFactory.moshi.adapter<ServerResponse<List<*>>>(type).fromJson(json)
                val message = serverResponse?.message
                ApiResponse.Error(
                    if (message.isNullOrBlank()) ApiThrowable.DeserializeError(code)
                    else ApiThrowable.NetworkError(message, code)
                )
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

    suspend fun transferBonuses(personId: Int, bonuses: Int): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        try {
            // The person id and the bonus amount are passed separately, with the amount wrapped in
            // BonusesTransfer.
            val response = apiService.transferBonuses(personId, BonusesTransfer(bonuses))
            // Status and body checks for this call are done by requestEmpty instead of the inline
            // branches used above.
            requestEmpty(response)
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
