/*
 * Fetches mystery shopper data through the injected service and wraps the outcome in ApiResponse
 * instead of letting an Exception escape. On the IO dispatcher, a successful non-204 response is
 * unwrapped to its data field. A failed one has its error body parsed with the shared Moshi
 * instance from ApiFactory to recover a server message. Caught connection and SSL exceptions are
 * mapped to app error types.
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
import ru.cyrodor.gasstations.domain.offer.service.mysteryShopper.MysteryShopperData
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.MysteryShopperService

class MysteryShopperRepository(private val apiService: MysteryShopperService) : SuperRepository() {

    /**
     * Switches to Dispatchers.IO so the service call and the error body read run off the caller's
     * thread; every branch assigns result before it is returned.
     */
    suspend fun getShopperData(): ApiResponse<MysteryShopperData> = withContext(Dispatchers.IO) {
        var result: ApiResponse<MysteryShopperData>
        try {
            // api request
            val response = apiService.getShopperData()

            if (response.isSuccessful) {
                // an empty body or 204 counts as a deserialize error
                val body = response.body()
                // A 204 yields no data even if a body object exists. For example, a 200 with data
                // null gives DeserializeError(200), and any 204 gives DeserializeError(204).
                val data = if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) body?.data else null
                result = if (data != null) ApiResponse.Success(data)
                else ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } else {
                val errorBody = response.errorBody()
                val code = response.code()
                // Reading the error body consumes it, so it is read only once, here.
                val error = errorBody?.string() ?: ""

                // create object from errorBody
                val type = Types.newParameterizedType(
                    ServerResponse::class.java,
                    MysteryShopperData::class.java
                )
                // If the text is not valid JSON for this shape, fromJson throws and the catch
                // below returns that exception wrapped in ApiResponse.Error.
                val errorResponse = ApiFactory.moshi.adapter<ServerResponse<MysteryShopperData>>(
                    type
                ).fromJson(error)
                // Only the message is used from the parsed object. A 404 with a non-blank message
                // becomes NetworkError(message, 404), while a blank or missing one becomes
                // DeserializeError(404).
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
