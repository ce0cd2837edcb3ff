/*
 * Fetches the full gas station collection in one GET, wrapped in ServerResponse.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET

import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.network.models.ServerResponse

interface GasStationService {

    @GET("azs/")
    suspend fun getGasStations(): Response<ServerResponse<Collection<GasStation>>>
}
