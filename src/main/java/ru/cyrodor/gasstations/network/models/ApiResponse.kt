/*
 * Turns Retrofit responses wrapped in a ServerResponse envelope into ApiResponse results: Success
 * holds the unwrapped data and the server message, and Error holds an ApiThrowable carrying the
 * HTTP code. Non-2xx responses from both create and createEmpty go to processErrorResponse, which
 * parses the error body with ApiFactory.moshi to recover the server's message.
 */
package ru.cyrodor.gasstations.network.models

import com.squareup.moshi.Types
import java.net.HttpURLConnection
import okhttp3.ResponseBody
import retrofit2.Response
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.network.ApiFactory

/**
 * Common class required for all incoming API responses.
 *
 * @param <T> Type of the actual expected data.
 */
sealed class ApiResponse<T> {
    /** Errored API response. Contains the exception whose handling caused the error. */
    data class Error<T>(
        val throwable: Throwable
    ) : ApiResponse<T>()

    /**
     * Successful API response.
     * @param data requested data;
     * @param message response message by server.
     */
    data class Success<T>(
        val data: T,
        val message: String? = null
    ) : ApiResponse<T>()

    companion object {
        /**
         * Inline and reified so that T's class can reach processErrorResponse; a 2xx reply
         * succeeds only when both the envelope and its data are non-null.
         */
        inline fun <reified T : Any> create(response: Response<ServerResponse<T>>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A 204 reply becomes a DeserializeError with its code, whatever the body holds.
                if (body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    return Error(ApiThrowable.DeserializeError(response.code()))
                } else {
                    val data = body.data
                    if (data != null) {
                        Success(data, body.message)
                    } else {
                        Error(ApiThrowable.DeserializeError(response.code()))
                    }
                }
            } else processErrorResponse(response.errorBody(), response.code())
        }

        /**
         * For calls without a payload, any 2xx is a Success and the body is never read.
         */
        fun createEmpty(response: Response<Unit>): ApiResponse<Unit> {
            return if (response.isSuccessful) {
                Success(Unit)
            } else processErrorResponse(response.errorBody(), response.code())
        }

        inline fun <reified T : Any> processErrorResponse(
            responseBody: ResponseBody?,
            responseCode: Int
        ): ApiResponse<T> {
            // string() consumes the OkHttp body, so it is read only once here.
            val errorJson = responseBody?.string() ?: ""
            val adapter = ApiFactory.moshi
                .adapter<ServerResponse<Any?>>(
                    Types.newParameterizedType(
                        ServerResponse::class.java,
                        T::class.java
                    )
                )
            // Any parse exception turns into null, so bad JSON ends in DeserializeError instead of
            // throwing.
            val error = try {
                adapter.fromJson(errorJson)
            } catch (e: Exception) {
                null
            }
            val errorMessage = error?.message
            // For example, a 400 body with message "Bad request" gives NetworkError("Bad request",
            // 400), while a blank message gives DeserializeError(400).
            return if (errorMessage.isNullOrBlank())
                Error(ApiThrowable.DeserializeError(responseCode))
            else
                Error(ApiThrowable.NetworkError(errorMessage, responseCode))
        }
    }
}
