/*
 * Turns the endpoints of RequestService for service requests, attachments and chat into suspend
 * functions that return an ApiResponse success or error instead of throwing. Some methods build a
 * call object around this repository and invoke it at once. Most pass the service call through
 * request inside safeApiRequest. getAppeals, createRequest and closeRequest switch to
 * Dispatchers.IO and map connection exceptions themselves. File uploads read a content Uri through
 * the application's content resolver into a single multipart part.
 */
package ru.cyrodor.gasstations.network.repositories

import android.net.Uri
import com.squareup.moshi.Types
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.models.request.Request
import ru.cyrodor.gasstations.models.request.RequestAttachment
import ru.cyrodor.gasstations.models.request.RequestCreate
import ru.cyrodor.gasstations.models.request.RequestOld
import ru.cyrodor.gasstations.models.request.RequestType
import ru.cyrodor.gasstations.models.request.RequestUploadResponse
import ru.cyrodor.gasstations.models.request.chat.ChatFileMessageResponse
import ru.cyrodor.gasstations.models.request.chat.ChatMessage
import ru.cyrodor.gasstations.models.request.chat.ChatTextMessageBody
import ru.cyrodor.gasstations.models.request.chat.ChatTextMessageResponse
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.InputStreamRequestBody
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.RequestService

/**
 * apiService is internal rather than private, so code in the same module that is handed this
 * repository, such as the call objects, can reach it.
 */
class RequestRepository(
    internal val apiService: RequestService
) : SuperRepository() {
    /**
     * A new GetRequestsCall is built on each call and run at once through its invoke operator; the
     * same pattern serves getRequestsOld and reloadRequest.
     */
    suspend fun getRequests(dateFrom: Date, dateTo: Date): ApiResponse<List<Request>> =
        GetRequestsCall(this, dateFrom, dateTo)()

    suspend fun getRequestsOld(dateFrom: Date, dateTo: Date): ApiResponse<List<RequestOld>> =
        GetRequestsOldCall(this, dateFrom, dateTo)()

    /**
     * The Long bounds go to apiService.getRequests unchanged, and the body is checked here rather
     * than through request.
     */
    suspend fun getAppeals(dateFrom: Long, dateTo: Long): ApiResponse<List<Request>> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.getRequests(dateFrom, dateTo)

                // Success needs four things: a successful status, a present body, a code other
                // than 204, and non-null data. If any check fails, the result is DeserializeError
                // with the HTTP code, so a 204 reply gives DeserializeError(204).
                when (response.isSuccessful) {
                    true -> {
                        response.body()?.let {
                            if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                                it.data?.let { data ->
                                    ApiResponse.Success(
                                        data,
                                        it.message
                                    )
                                } ?: ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                            } else ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                        } ?: ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    }
                    false -> {
                        // A missing error body becomes an empty string before parsing. The body is
                        // read as ServerResponse parameterized with List, so only its message
                        // field is used below.
                        val body = response.errorBody()?.string() ?: ""
                        val error = ApiFactory.moshi.adapter<ServerResponse<*>>(
                            Types.newParameterizedType(
                                ServerResponse::class.java,
                                List::class.java
                            )
                        ).fromJson(body)
                        // A null or blank server message falls back to DeserializeError. Otherwise
                        // NetworkError carries both the message and the code, so a 400 reply whose
                        // message is "bad date" gives NetworkError("bad date", 400).
                        ApiResponse.Error(
                            if (error?.message.isNullOrBlank())
                                ApiThrowable.DeserializeError(response.code())
                            else
                                ApiThrowable.NetworkError(error?.message.orEmpty(), response.code())
                        )
                    }
                }
            } catch (e: Exception) {
                // SSL handshake failures, unknown hosts and socket errors all become
                // NoInternetError. Peer verification failures become SSLVerifyError, and timeouts
                // become ConnectionTimeoutError. Any other exception is returned inside Error
                // unchanged.
                ApiResponse.Error(
                    when (e) {
                        is SSLHandshakeException -> NoInternetError()
                        is UnknownHostException -> NoInternetError()
                        is SocketException -> NoInternetError()
                        is SSLPeerUnverifiedException -> SSLVerifyError()
                        is SocketTimeoutException -> ConnectionTimeoutError()
                        else -> e
                    }
                )
            }
        }

    suspend fun reloadRequest(request: Request): ApiResponse<Request?> =
        ReloadRequestCall(this, request)()

    suspend fun createRequest(request: RequestCreate): ApiResponse<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // The HTTP response goes to requestEmpty. Only exceptions thrown while sending are
                // caught here, and they are mapped with the same table as getAppeals.
                requestEmpty(apiService.createRequest(request))
            } catch (e: Exception) {
                return@withContext ApiResponse.Error(
                    when (e) {
                        is SSLHandshakeException -> NoInternetError()
                        is UnknownHostException -> NoInternetError()
                        is SocketException -> NoInternetError()
                        is SSLPeerUnverifiedException -> SSLVerifyError()
                        is SocketTimeoutException -> ConnectionTimeoutError()
                        else -> e

                    }
                )
            }
        }

    /**
     * These calls use the shared request and safeApiRequest pair rather than parsing the body and
     * mapping exceptions in place.
     */
    suspend fun getRequestTypes(): ApiResponse<Dict<RequestType>> =
        safeApiRequest { request(apiService.getRequestTypes()) }

    suspend fun getRequestAttachments(requestId: String): ApiResponse<List<RequestAttachment>> =
        safeApiRequest { request(apiService.getRequestAttachments(requestId)) }

    /**
     * The single part from getFileMap is copied into a mutable map before it reaches the service.
     */
    suspend fun uploadAttachment(fileUri: Uri): ApiResponse<RequestUploadResponse> =
        safeApiRequest { request(apiService.uploadAttachment(getFileMap(fileUri).toMutableMap())) }

    suspend fun getChatMessages(requestId: String): ApiResponse<List<ChatMessage>> =
        safeApiRequest { request(apiService.getChatMessages(requestId)) }

    suspend fun getChatAttachment(fileId: String): ApiResponse<RequestAttachment> =
        safeApiRequest { request(apiService.getChatAttachment(fileId)) }

    suspend fun sendTextMessage(
        requestId: String,
        text: String
    ): ApiResponse<ChatTextMessageResponse> =
        safeApiRequest { request(apiService.sendTextMessage(requestId, ChatTextMessageBody(text))) }

    /**
     * The map is typed with nullable RequestBody values, as sendFileMessage in the service takes
     * them, though getFileMap never adds a null value.
     */
    suspend fun sendFileMessage(
        requestId: String,
        fileUri: Uri
    ): ApiResponse<ChatFileMessageResponse> =
        safeApiRequest { request(apiService.sendFileMessage(requestId, getFileMap(fileUri).toMutableMap<String, RequestBody?>())) }

    // The part name also carries the file name of the multipart upload
    internal fun getFileMap(fileUri: Uri): Map<String, RequestBody> {
        return mapOf(
            Pair(
                "file\"; filename=\"filename.jpg\"",
                InputStreamRequestBody(
                    "image/*".toMediaTypeOrNull(),
                    GSApplication.applicationContext().contentResolver!!,
                    fileUri
                )
            )
        )
    }

    /**
     * Follows the same pattern as createRequest: requestEmpty handles the response and the catch
     * block maps exceptions with the table used in getAppeals.
     */
    suspend fun closeRequest(requestId: String): ApiResponse<Unit> =
        withContext(Dispatchers.IO) {
            try {
                requestEmpty(apiService.closeRequest(requestId))
            } catch (e: Exception) {
                return@withContext ApiResponse.Error(
                    when (e) {
                        is SSLHandshakeException -> NoInternetError()
                        is UnknownHostException -> NoInternetError()
                        is SocketException -> NoInternetError()
                        is SSLPeerUnverifiedException -> SSLVerifyError()
                        is SocketTimeoutException -> ConnectionTimeoutError()
                        else -> e

                    }
                )
            }
        }
}
