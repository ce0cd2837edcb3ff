/*
 * Retrofit suspend endpoint that fetches every spring as a collection wrapped in ServerResponse.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET

import ru.cyrodor.gasstations.models.spring.Spring
import ru.cyrodor.gasstations.network.models.ServerResponse

interface SpringService {
    @GET("springs/")
    suspend fun getSprings(): Response<ServerResponse<Collection<Spring>>>
}
