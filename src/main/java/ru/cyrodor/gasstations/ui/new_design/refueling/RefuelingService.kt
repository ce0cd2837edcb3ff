/*
 * Retrofit endpoints for one gas station: the status of all its dispensers, the status of a single
 * dispenser, and its price list. Each is a suspend GET returning a Response around a
 * ServerResponse, so callers can check the HTTP result before reading the payload.
 */
package ru.cyrodor.gasstations.ui.new_design.refueling

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.ui.new_design.refueling.model.FuelDispenserStatusWrapperDto
import ru.cyrodor.gasstations.ui.new_design.refueling.model.FuelPriceDto
import ru.cyrodor.gasstations.ui.new_design.refueling.model.GasStationDispensersStatusDto

interface RefuelingService {

    /**
     * With encoded = true, gasStationId goes into the path as given, without URL-encoding, so it
     * must already be path-safe. The same holds for the other endpoints.
     */
    @GET("pay/gas_station/{gas_station_id}/")
    suspend fun getStationStatus(
        @Path(value = "gas_station_id", encoded = true) gasStationId: String
    ): Response<ServerResponse<GasStationDispensersStatusDto>>

    /**
     * The Int dispenser id is written into the path as its decimal text.
     */
    @GET("pay/gas_station/{gas_station_id}/fuel_dispenser/{fuel_dispenser_id}/")
    suspend fun getDispenserStatus(
        @Path(value = "gas_station_id", encoded = true) gasStationId: String,
        @Path(value = "fuel_dispenser_id", encoded = true) fuelDispenserId: Int
    ): Response<ServerResponse<FuelDispenserStatusWrapperDto>>

    @GET("pay/gas_station/{gas_station_id}/price_list/")
    suspend fun getPrices(
        @Path(value = "gas_station_id", encoded = true) gasStationId: String,
    ): Response<ServerResponse<List<FuelPriceDto>>>
}
