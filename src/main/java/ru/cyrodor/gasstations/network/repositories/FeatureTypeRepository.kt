/*
 * Loads the feature type dictionary through FeatureTypeService on Dispatchers.IO and returns it as
 * an ApiResponse, turning request failures into Error values. Both endpoints' replies are
 * classified the same way: Success only for a non-204 2xx reply whose body carries data,
 * DeserializeError or NetworkError for the other HTTP outcomes. Connection-level exceptions become
 * NoInternetError, SSLVerifyError or ConnectionTimeoutError.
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
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.FeatureTypeService

class FeatureTypeRepository(
    private val apiService: FeatureTypeService
) : SuperRepository() {

    suspend fun getFeatureTypeDict(
        updated: String?,
        scaleFormatted: String,
    ): ApiResponse<Dict<FeatureType>> = withContext(Dispatchers.IO) {
        return@withContext try {
            // With updated set, the endpoint taking it is called, otherwise the one without it.
            // scaleFormatted is passed either way.
            val response = when {
                updated != null -> apiService.getFeatureTypeDict(updated, scaleFormatted)
                else -> apiService.getFeatureTypeDict(scaleFormatted)
            }
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    val data = body.data
                    // A body whose data is null, such as a 200 reply carrying only a message, is
                    // treated as a deserialization failure, not as an empty dictionary.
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
                // The adapter is built for ServerResponse of a raw Dict; only message is taken
                // from the parsed error body.
                val type = Types.newParameterizedType(ServerResponse::class.java, Dict::class.java)
                val body = ApiFactory.moshi.adapter<ServerResponse<Dict<FeatureType>>>(type)
                    .fromJson(errorBodyStr.orEmpty())
                if (body?.message.isNullOrBlank()) {
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                } else {
                    // The server's message and the HTTP status are kept together, e.g. message
                    // "Bad scale" with status 400 gives NetworkError("Bad scale", 400).
                    ApiResponse.Error(ApiThrowable.NetworkError(body!!.message, response.code()))
                }
            }
        } catch (e: Exception) {
            // No matched exception type subclasses another, as each sits separately under
            // IOException, so branch order does not change the outcome; any other exception,
            // including a JSON parse failure, is wrapped unchanged in ApiResponse.Error.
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
