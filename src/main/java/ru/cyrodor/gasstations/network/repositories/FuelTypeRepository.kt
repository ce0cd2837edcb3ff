/*
 * Fetches the fuel type dictionary through FuelTypeService, calling the overload that takes
 * updated only when it is non-null, and reports the result as an ApiResponse. The work runs under
 * withContext(Dispatchers.IO), so the blocking read of an error body stays off the caller's
 * dispatcher. HTTP replies are sorted into Success, DeserializeError or NetworkError by status,
 * body and message, and network exceptions are caught and mapped to connection error types.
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
import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.FuelTypeService

class FuelTypeRepository(
    private val apiService: FuelTypeService
) : SuperRepository() {

    suspend fun getFuelDict(updated: String?): ApiResponse<Dict<FuelType>> = withContext(Dispatchers.IO) {
        return@withContext try {
            // A null updated calls the no-argument getFuelDict; any non-null value is forwarded
            // unchanged.
            val response = when {
                updated != null -> apiService.getFuelDict(updated)
                else -> apiService.getFuelDict()
            }
            if (response.isSuccessful) {
                val body = response.body()
                // Both a missing body and a 204 status, which Retrofit counts as successful, give
                // DeserializeError with the code, e.g. DeserializeError(204).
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
                val errorBodyStr = response.errorBody()
                    .run { this?.string() }
                val type = Types.newParameterizedType(ServerResponse::class.java, Dict::class.java)
                // If the error body is not valid JSON, fromJson throws and the catch below returns
                // that exception inside ApiResponse.Error.
                val body = ApiFactory.moshi.adapter<ServerResponse<Dict<FuelType>?>>(type)
                    .fromJson(errorBodyStr.orEmpty())
                // Only a non-blank message counts as a server explanation; a parsed body with a
                // missing or whitespace-only message falls back to DeserializeError.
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
