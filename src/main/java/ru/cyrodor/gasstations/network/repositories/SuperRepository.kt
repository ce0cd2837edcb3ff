/*
 * Shared base for repositories that turns Retrofit responses into ApiResponse values. request
 * unpacks the ServerResponse envelope: data plus message on success, the server's error message or
 * a DeserializeError on failure. safeApiRequest runs a block on Dispatchers.IO and converts
 * network exceptions into app error types; its Response overload wraps request, so a subclass can
 * pass the service call directly. requestRaw skips the envelope and maps a body or an HTTP error
 * straight to Success or Error, and requestEmpty hands Unit responses to ApiResponse.createEmpty.
 * request and safeApiRequest are inline with reified T so request can build the Moshi type for the
 * error body at runtime.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types
import java.io.IOException
import java.net.HttpURLConnection
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.experimental.ExperimentalTypeInference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

@Suppress("UNCHECKED_CAST")
open class SuperRepository {

    /**
     * errorBody().string() and adapter.fromJson can throw IOException; calling through
     * safeApiRequest turns that into an ApiResponse.Error.
     */
    @Throws(IOException::class)
    inline fun <reified T : Any> request(response: Response<ServerResponse<T>>): ApiResponse<T> =
        if (response.isSuccessful) {
            val body = response.body()
            // A 204 counts as failure, as does a body whose data is null, both giving
            // DeserializeError with the status code.
            if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                body.data?.let { ApiResponse.Success(data = it, message = body.message) }
                    ?: ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            } else
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
        } else {
            val strErr = response.errorBody()
            val code = response.code()
            val jsonStr = strErr?.string() ?: ""
            // T::class.java drops type arguments, so for T = List<X> the adapter targets
            // ServerResponse<List> with a raw element type; only the message field is read
            // afterwards.
            val type =
                Types.newParameterizedType(ServerResponse::class.java, T::class.java)
            val adapter = ApiFactory.moshi.adapter<ServerResponse<T>>(type)
            val jsonObj = adapter.fromJson(jsonStr)

            // A false check guarantees that jsonObj and its message are both non-null, which is
            // what the !! below relies on.
            if (jsonObj?.message.isNullOrBlank())
                ApiResponse.Error(ApiThrowable.DeserializeError(code))
            else
                ApiResponse.Error(ApiThrowable.NetworkError(jsonObj!!.message!!, code))
        }

    /**
     * A Unit response has no envelope to unpack, so ApiResponse.createEmpty alone decides the
     * outcome.
     */
    @Throws(IOException::class)
    fun requestEmpty(response: Response<Unit>) =
        ApiResponse.createEmpty(response)

    /**
     * JvmName is needed because the extension's receiver compiles to the same JVM signature as
     * requestEmpty(Response) above.
     */
    @Throws(IOException::class)
    @JvmName("requestEmptyReceiver")
    fun Response<Unit>.requestEmpty() =
        ApiResponse.createEmpty(this)

    /**
     * block is crossinline because it is invoked inside the withContext lambda rather than
     * directly in this function's body.
     */
    suspend inline fun <reified T : Any> safeApiRequest(crossinline block: suspend () -> ApiResponse<T>): ApiResponse<T> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                block()
            } catch (e: Exception) {
                // Only these exception types get app-specific errors; anything else, including
                // HTTP parsing failures, is returned as Error(e).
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

    /**
     * The same for a block that returns the server's raw response, which request() turns into an
     * ApiResponse.
     */
    @OptIn(ExperimentalTypeInference::class)
    @OverloadResolutionByLambdaReturnType
    @JvmName("safeApiRequestOfResponse")
    suspend inline fun <reified T : Any> safeApiRequest(crossinline block: suspend () -> Response<ServerResponse<T>>): ApiResponse<T> =
        safeApiRequest<T> { request(block()) }

    /**
     * Unlike request, the body itself is the result with no ServerResponse envelope, and the block
     * runs on the caller's dispatcher; a 2xx with a null body becomes an Error wrapping a
     * NullPointerException that names the request URL, a non-2xx becomes HttpException, and any
     * exception from block is wrapped unchanged without the network mapping.
     */
    suspend fun <T : Any> requestRaw(block: suspend () -> Response<T>): ApiResponse<T> =
        try {
            val response = block()
            if (response.isSuccessful) {
                response.body()?.let {
                    // Success carries no message here, since the raw body has no envelope.
                    ApiResponse.Success(data = it)
                } ?: ApiResponse.Error(
                    NullPointerException("Response body is null: ${response.raw().request.url}")
                )
            } else
                ApiResponse.Error(HttpException(response))
        } catch (e: Exception) {
            ApiResponse.Error(e)
        }

    /**
     * Same mapping for a response already in hand; no call is made, so the try only guards the
     * mapping itself.
     */
    fun <T : Any> requestRaw(response: Response<T>): ApiResponse<T> =
        try {
            if (response.isSuccessful) {
                response.body()?.let {
                    ApiResponse.Success(data = it)
                } ?: ApiResponse.Error(
                    NullPointerException("Response body is null: ${response.raw().request.url}")
                )
            } else
                ApiResponse.Error(HttpException(response))
        } catch (e: Exception) {
            ApiResponse.Error(e)
        }

}
