/*
 * Retrofit endpoints that list services and fetch one service by name. Both are suspend functions
 * that return a Response wrapping ServerResponse. The name goes into the path without URL
 * encoding.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

import ru.cyrodor.gasstations.domain.offer.service.model.Service
import ru.cyrodor.gasstations.domain.offer.service.model.ServiceDetails
import ru.cyrodor.gasstations.network.models.ServerResponse

interface ServiceApi {
    @GET("services")
    suspend fun getServices(): Response<ServerResponse<List<Service>>>

    @GET("services/{name}")
    suspend fun getServiceDetailed(
        @Path("name", encoded = true) name: String,
    ): Response<ServerResponse<ServiceDetails>>
}
