/*
 * Retrofit API that fetches gas stations wrapped in ServerResponse.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import retrofit2.Response
import retrofit2.http.GET

import ru.cyrodor.gasstations.network.models.ServerResponse

interface GasStationService {

    /**
     * Relative path joins the Retrofit base URL; callers check Response status before body.
     */
    @GET("azs/")
    suspend fun getGasStations(): Response<ServerResponse<List<GasStationDto>>>
}
