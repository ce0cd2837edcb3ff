/*
 * Loads offers through the injected service, either the full list or one offer by id, and wraps
 * the outcome in ApiResponse instead of letting an Exception escape. Both methods run the same
 * sequence on the IO dispatcher. They call the service and unwrap the data field of a successful
 * non-204 body. Otherwise they parse the error body with the shared Moshi instance from ApiFactory
 * to choose between NetworkError and DeserializeError. Finally, they map caught connection and SSL
 * exceptions to app error types.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types

import java.net.HttpURLConnection
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.offer.Offer
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.OfferService

class OfferRepository(private val apiService: OfferService) : SuperRepository() {

    /**
     * Returns Success only when the server sent a non-null data field; an empty list still counts
     * as success, since only null is rejected.
     */
    suspend fun getOffers(): ApiResponse<List<Offer>> = withContext(Dispatchers.IO) {
        var result: ApiResponse<List<Offer>>
        try {
            // api request
            val response = apiService.getOffers()

            if (response.isSuccessful) {
                // an empty body or 204 counts as a deserialize error
                val body = response.body()
                // For example, a 200 whose data is null, or any 204, ends as DeserializeError
                // carrying that status code.
                val data = if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) body?.data else null
                result = if (data != null) ApiResponse.Success(data)
                else ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } else {
                val errorBody = response.errorBody()
                val code = response.code()
                // Reading the error body consumes it, so it is read exactly once per response.
                val error = errorBody?.string() ?: ""

                // create object from errorBody
                val type = Types.newParameterizedType(
                    ServerResponse::class.java,
                    List::class.java
                )
                // Only message is used from the parsed object; a body that is not valid JSON makes
                // fromJson throw, and the catch returns that exception as the error.
                val errorResponse = ApiFactory.moshi.adapter<ServerResponse<List<Offer>>>(
                    type
                ).fromJson(error)
                // A 500 with a non-blank message becomes NetworkError(message, 500); a blank or
                // missing message becomes DeserializeError(500).
                val message = errorResponse?.message

                // set error if apiErrorResponse
                result = ApiResponse.Error(
                    if (message.isNullOrBlank()) ApiThrowable.DeserializeError(code)
                    else ApiThrowable.NetworkError(message, code)
                )
            }
        } catch (e: Exception) {
            // map connection and SSL exceptions
            result = when (e) {
                is SSLHandshakeException,
                is UnknownHostException -> ApiResponse.Error(NoInternetError())
                is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
                else -> ApiResponse.Error(e)
            }
        }
        return@withContext result
    }

    /**
     * Same flow as getOffers for a single offer; id goes to the service as is, with no check in
     * this method.
     */
    suspend fun getOfferDetailed(id: Int): ApiResponse<Offer> = withContext(Dispatchers.IO) {
        var result: ApiResponse<Offer>
        try {
            // api request
            val response = apiService.getOfferDetailed(id)

            if (response.isSuccessful) {
                // an empty body or 204 counts as a deserialize error
                val body = response.body()
                // Any non-null offer is a Success; a null data field or a 204 gives
                // DeserializeError with the response code.
                val data = if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) body?.data else null
                result = if (data != null) ApiResponse.Success(data)
                else ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } else {
                val errorBody = response.errorBody()
                val code = response.code()
                val error = errorBody?.string() ?: ""

                // create object from errorBody
                val type = Types.newParameterizedType(
                    ServerResponse::class.java,
                    Offer::class.java
                )
                val errorResponse =
                    ApiFactory.moshi.adapter<ServerResponse<Offer>>(type).fromJson(error)
                // For example, a 404 with a non-blank message gives NetworkError(message, 404),
                // and without one gives DeserializeError(404).
                val message = errorResponse?.message

                // set error if apiErrorResponse
                result = ApiResponse.Error(
                    if (message.isNullOrBlank()) ApiThrowable.DeserializeError(code)
                    else ApiThrowable.NetworkError(message, code)
                )
            }
        } catch (e: Exception) {
            // map connection and SSL exceptions
            result = when (e) {
                is SSLHandshakeException,
                is UnknownHostException -> ApiResponse.Error(NoInternetError())
                is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
                else -> ApiResponse.Error(e)
            }
        }
        return@withContext result
    }
}
