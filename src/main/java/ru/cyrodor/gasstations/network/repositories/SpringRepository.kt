/*
 * Fetches the spring collection from SpringService on the IO dispatcher and turns the Retrofit
 * response into an ApiResponse. A successful status yields Success only when a body with non-null
 * data arrives with a code other than 204; otherwise the result is a DeserializeError carrying the
 * HTTP code. On an error status, the error body is parsed as a ServerResponse with Moshi to pull
 * out the server's message. Network exceptions map to app error types, and any other exception is
 * wrapped unchanged. The same steps appear in SuperRepository's request and safeApiRequest, here
 * written out inline.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types
import java.net.HttpURLConnection
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.spring.Spring
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.SpringService

class SpringRepository(private val apiService: SpringService) : SuperRepository() {

    /**
     * Dispatchers.IO keeps the blocking errorBody().string() read and the JSON parsing off the
     * caller's dispatcher.
     */
    suspend fun getSprings(): ApiResponse<Collection<Spring>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.getSprings()
            if (response.isSuccessful) {
                val body = response.body()
                // A 204 is treated as failure even if a body object exists, so a caller never gets
                // Success without data.
                if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    body.data?.let { ApiResponse.Success(data = it, message = body.message) }
                        ?: ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                } else
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } else {
                val strErr = response.errorBody()
                val code = response.code()
                val jsonStr = strErr?.string() ?: ""
                // The error envelope is read with a raw Collection element type; only its message
                // is used below.
                val type = Types.newParameterizedType(ServerResponse::class.java, Collection::class.java)
                val adapter = ApiFactory.moshi.adapter<ServerResponse<Collection<Spring>>>(type)
                val jsonObj = adapter.fromJson(jsonStr)

                // Example: a 404 whose error body carries the message "Not found" gives
                // NetworkError("Not found", 404), and a null or blank message gives
                // DeserializeError(404); a false check here means both jsonObj and message are
                // non-null, which the !! below relies on.
                if (jsonObj?.message.isNullOrBlank())
                    ApiResponse.Error(ApiThrowable.DeserializeError(code))
                else
                    ApiResponse.Error(ApiThrowable.NetworkError(jsonObj!!.message!!, code))
            }
        } catch (e: Exception) {
            // Any other exception, such as a Moshi parse failure of the error body, is returned
            // unchanged inside Error.
            when (e) {
                is SSLHandshakeException,
                is java.net.UnknownHostException,
                is java.net.SocketException -> {
                    ApiResponse.Error(NoInternetError())
                }
                is SSLPeerUnverifiedException -> {
                    ApiResponse.Error(SSLVerifyError())
                }
                is java.net.SocketTimeoutException -> {
                    ApiResponse.Error(ConnectionTimeoutError())
                }
                else ->
                    ApiResponse.Error(e)
            }
        }
    }

}
