/*
 * Fetches the gas station list from GasStationService and turns every outcome into an ApiResponse,
 * so callers never see an exception. A successful response yields Success with the data and the
 * server message. An error response has its body parsed with the shared Moshi instance from
 * ApiFactory to pull out the server's message. Thrown exceptions are mapped to the app's
 * connection error types.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.JsonAdapter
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
import retrofit2.Response
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.GasStationService

class GasStationRepository(
    val apiService: GasStationService
) : SuperRepository() {

    suspend fun getGasStations(): ApiResponse<Collection<GasStation>> {
        // Runs the call and any error-body reading on Dispatchers.IO; each branch leaves through
        // return@withContext, so the block's value is the function's result.
        return withContext(Dispatchers.IO) {
            try {
                val response: Response<ServerResponse<Collection<GasStation>>> = apiService.getGasStations()

                if (response.isSuccessful) {
                    val body = response.body()
                    // A 2xx response with no body, or a 204 No Content, counts as a deserialize
                    // error carrying the HTTP code; for example, a 204 yields
                    // DeserializeError(204).
                    if (body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                        return@withContext ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    }

                    // A body whose data field is null is also an error; otherwise the data and the
                    // server message go into Success.
                    return@withContext body.data?.let {
                        ApiResponse.Success(it, body.message)
                    } ?: run {
                        ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    }
                } else {
                    val errorBody = response.errorBody()
                    val serverError: ServerResponse<Collection<GasStation>>?
                    val code = response.code()
                    // A missing error body is read as an empty string before it is parsed.
                    val errorBodyJson = errorBody?.string() ?: ""
                    val type: Type =
                        Types.newParameterizedType(ServerResponse::class.java, Collection::class.java)
                    val adapter: JsonAdapter<ServerResponse<Collection<GasStation>>> = ApiFactory.moshi.adapter(type)
                    serverError = adapter.fromJson(errorBodyJson)

                    // A non-blank server message becomes a NetworkError with the HTTP code, for
                    // example the message and 404. A blank or absent message falls back to
                    // DeserializeError with the code.
                    return@withContext ApiResponse.Error(
                        serverError?.message?.let {
                            if (it.isNotBlank()) {
                                ApiThrowable.NetworkError(it, code)
                            } else {
                                ApiThrowable.DeserializeError(code)
                            }
                        } ?: ApiThrowable.DeserializeError(code)
                    )
                }
            } catch (e: Exception) {
                // Unknown host, SSL handshake and socket failures become NoInternetError, an
                // unverified peer becomes SSLVerifyError, and a timeout becomes
                // ConnectionTimeoutError. Any other exception is returned unchanged.
                return@withContext ApiResponse.Error(
                    when (e) {
                        is UnknownHostException, is SSLHandshakeException, is SocketException -> NoInternetError()

                        is SSLPeerUnverifiedException -> SSLVerifyError()

                        is SocketTimeoutException -> ConnectionTimeoutError()

                        else -> e
                    }
                )
            }
        }
    }
}
