/*
 * Declares Retrofit suspend endpoints for electric charging stations, connectors and order
 * cancellation; each returns Response, so callers check the HTTP status themselves instead of
 * catching exceptions on error codes.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.network.models.ServerResponse

interface ChargingService {
    /**
     * encoded = true inserts ids unescaped, so callers must pass URL-safe values.
     */
    @GET("pay/gas_station/{gas_station_id}/electro")
    suspend fun getChargingStation(
        @Path("gas_station_id", encoded = true) gasStationId: String,
    ): Response<ServerResponse<List<ChargingStationDto>>>
    @GET("pay/gas_station/{gas_station_id}/electro/connectors/{connector_id}")
    suspend fun getStatusConnector(
        @Path("gas_station_id", encoded = true) gasStationId: String,
        @Path("connector_id", encoded = true) connectorId: String,
    ): Response<ServerResponse<ConnectorDto>>

    @GET("azs/connector_types")
    suspend fun getConnectorTypes(
        @Query("scale", encoded = true) scale: String
    ): Response<ServerResponse<Dict<ConnectorTypeDto>>>

    /**
     * Response<Unit> discards the body; success is judged only from the status code.
     */
    @DELETE("pay/order/{order_id}")
    suspend fun cancelOrder(
        @Path("order_id", encoded = true) orderId: String
    ): Response<Unit>
}
