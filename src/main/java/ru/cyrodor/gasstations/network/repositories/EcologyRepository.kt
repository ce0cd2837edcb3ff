/*
 * Fetches the ecology collection through EcologyService on Dispatchers.IO and turns each outcome
 * into an ApiResponse rather than a thrown exception. A 2xx reply with data becomes Success with
 * the server message, and a 2xx reply lacking a body or data becomes DeserializeError with the
 * HTTP code. An error reply becomes NetworkError when its body parses to a non-blank message, and
 * network exceptions map to dedicated error objects.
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
import ru.cyrodor.gasstations.models.ecology.Ecology
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.EcologyService

class EcologyRepository(
    private val apiService: EcologyService
) : SuperRepository() {

    suspend fun getEcologies(): ApiResponse<Collection<Ecology>>  = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.getEcologies()
            if (response.isSuccessful) {
                val body = response.body()
                // Retrofit treats 204 as successful, so it is ruled out here; a 204 reply
                // therefore yields DeserializeError(204) rather than Success.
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
                // Read inside the IO context because string() blocks and consumes the error body.
                val errorBodyStr = response.errorBody()
                    .run { this?.string() }
                val type = Types.newParameterizedType(
                    ServerResponse::class.java,
                    Collection::class.java
                )
                val body = ApiFactory.moshi.adapter<ServerResponse<Collection<Ecology>>>(type)
                    .fromJson(errorBodyStr.orEmpty())
                // A null body and a null or blank message both land here, so the else branch knows
                // body is non-null and its !! cannot throw; e.g. a 404 whose body yields message
                // "Not found" gives NetworkError("Not found", 404).
                if (body?.message.isNullOrBlank()) {
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                } else {
                    ApiResponse.Error(ApiThrowable.NetworkError(body!!.message, response.code()))
                }
            }
        } catch (e: Exception) {
            when (e) {
                is SSLHandshakeException, is UnknownHostException, is SocketException -> {
                    ApiResponse.Error(NoInternetError())
                }
                is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
                is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
                else -> ApiResponse.Error(e)
            }
        }
    }

}
