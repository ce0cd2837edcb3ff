/*
 * Fetches the fuel type dictionary from one path, with or without an updated query value.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.network.models.ServerResponse

interface FuelTypeService {

    @GET("azs/fuel_types/")
    suspend fun getFuelDict(
        @Query("updated", encoded = true) updated: String
    ): Response<ServerResponse<Dict<FuelType>>>

    /**
     * Omits the updated parameter entirely, so the request has no query string.
     */
    @GET("azs/fuel_types/")
    suspend fun getFuelDict(): Response<ServerResponse<Dict<FuelType>>>
}
