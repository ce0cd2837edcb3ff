/*
 * Reads the mystery shopper's account data and the task list for a set of stations. Both calls
 * suspend and return the raw Response wrapping ServerResponse.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import ru.cyrodor.gasstations.domain.offer.service.mysteryShopper.MysteryShopperData
import ru.cyrodor.gasstations.domain.offer.service.mysteryShopper.TaskMysteryShopper
import ru.cyrodor.gasstations.network.models.ServerResponse

interface MysteryShopperService {
    /**
     * The signed-in user's credentials for the mystery shopper's web page.
     */
    @GET("users/secret-shopper/")
    suspend fun getShopperData(): Response<ServerResponse<MysteryShopperData>>

    /**
     * Retrofit expands a List query into repeated parameters, so ids [a, b] become
     * gas_station_id=a&gas_station_id=b, left unescaped by encoded = true.
     */
    @GET("secret-shopper/spytask")
    suspend fun getTaskMysteryShopper(
        @Query("gas_station_id", encoded = true) gasStationIds: List<String>
    ) : Response<ServerResponse<List<TaskMysteryShopper>>>
}
