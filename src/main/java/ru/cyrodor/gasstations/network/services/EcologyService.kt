/*
 * Fetches the ecology collection from a single endpoint, wrapped in ServerResponse for callers to
 * unwrap.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET

import ru.cyrodor.gasstations.models.ecology.Ecology
import ru.cyrodor.gasstations.network.models.ServerResponse

interface EcologyService {

    @GET("ecology/")
    suspend fun getEcologies(): Response<ServerResponse<Collection<Ecology>>>
}
