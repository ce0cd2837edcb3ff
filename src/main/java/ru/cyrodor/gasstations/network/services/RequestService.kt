/*
 * Declares the Retrofit endpoints for service requests: listing them by date range, fetching
 * request types, creating and closing a request, uploading attachments, and exchanging chat
 * messages on one request. Every method is a suspend function that returns a Retrofit Response, so
 * an HTTP error comes back as an unsuccessful response rather than as an exception. Most payloads
 * arrive wrapped in ServerResponse. Files travel as multipart part maps, while chat text goes as a
 * JSON body.
 */
package ru.cyrodor.gasstations.network.services

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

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
import ru.cyrodor.gasstations.network.models.ServerResponse

interface RequestService {
    @GET("users/request/")
    suspend fun getRequests(
        @Query("date_from", encoded = true) dateFrom: Long,
        @Query("date_to", encoded = true) dateTo: Long,
    ): Response<ServerResponse<List<Request>>>

    /**
     * This calls the same endpoint with the same query as getRequests. The only difference is the
     * model the JSON list is decoded into, so the caller can read the reply in the RequestOld
     * shape.
     */
    @GET("users/request/")
    suspend fun getRequestsOld(
        @Query("date_from", encoded = true) dateFrom: Long,
        @Query("date_to", encoded = true) dateTo: Long,
    ): Response<ServerResponse<List<RequestOld>>>

    @GET("users/request-types/")
    suspend fun getRequestTypes(): Response<ServerResponse<Dict<RequestType>>>

    @POST("users/request/")
    suspend fun createRequest(@Body body: RequestCreate): Response<Unit>

    /**
     * Each map key becomes the name of one multipart part. JvmSuppressWildcards stops Kotlin from
     * emitting a wildcard type for RequestBody, which Retrofit would reject as a part map value.
     */
    @Multipart
    @POST("users/request/file/")
    suspend fun uploadAttachment(
        @PartMap params: MutableMap<String, @JvmSuppressWildcards RequestBody>,
    ): Response<ServerResponse<RequestUploadResponse>>

    @GET("users/request/file/{file_id}/")
    suspend fun getChatAttachment(
        @Path("file_id", encoded = true) fileId: String
    ): Response<ServerResponse<RequestAttachment>>

    @GET("users/request/{request_id}/message/")
    suspend fun getChatMessages(
        @Path("request_id", encoded = true) requestId: String,
    ): Response<ServerResponse<List<ChatMessage>>>

    @GET("users/request/{id}/files/")
    suspend fun getRequestAttachments(
        @Path("id", encoded = true) requestId: String,
    ): Response<ServerResponse<List<RequestAttachment>>>

    @POST("users/request/{request_id}/text-message/")
    suspend fun sendTextMessage(
        @Path("request_id", encoded = true) requestId: String,
        @Body body: ChatTextMessageBody
    ): Response<ServerResponse<ChatTextMessageResponse>>

    @Multipart
    @POST("users/request/{request_id}/file-message/")
    suspend fun sendFileMessage(
        @Path("request_id", encoded = true) requestId: String,
        @PartMap params: MutableMap<String, @JvmSuppressWildcards RequestBody?>
    ): Response<ServerResponse<ChatFileMessageResponse>>

    /**
     * It returns Response<Unit>, so the caller learns whether the close succeeded only from the
     * status code.
     */
    @POST("users/request/{request_id}/close/")
    suspend fun closeRequest(
        @Path("request_id", encoded = true) requestId: String,
    ): Response<Unit>
}
