/*
 * Registers a push identifier, fetches the push list as one paging model, and marks a single push
 * as read.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import ru.cyrodor.gasstations.models.push.PushPagingModel
import ru.cyrodor.gasstations.network.models.ServerResponse

interface PushService {

    @POST("push/register/")
    suspend fun registerToken(@Body pushId: PushIdBody): Response<Unit>

    @GET("push/")
    suspend fun getPushList(): Response<ServerResponse<PushPagingModel>>

    /**
     * Posts with no body; the push id in the path alone selects the entry to mark.
     */
    @POST("push/{push_id}/read/")
    suspend fun readPush(
        @Path("push_id", encoded = true) pushId: Int
    ): Response<Unit>
}
