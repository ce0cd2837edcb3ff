/*
 * Declares the payment calls: bank and saved-card lists, card binding and deletion, order price
 * calculation, station, dispenser and price lookups, order creation and reads, and the payment
 * config. The calculation URL pay/order/calc/ appears three times and the POST to pay/order/
 * twice. The copies differ only in request body or response model, so one endpoint is decoded into
 * different types. Every method suspends and returns the raw Retrofit Response, leaving status and
 * body checks to callers.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyrodor.gasstations.features.payment.data.remote.models.calc.CalculatedOrderDto
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenserStatusWrapper
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelPrice
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationDispensersStatus
import ru.cyrodor.gasstations.models.pay.BankCard
import ru.cyrodor.gasstations.models.pay.BankDto
import ru.cyrodor.gasstations.models.pay.BindCardBody
import ru.cyrodor.gasstations.models.pay.BindCardResponse
import ru.cyrodor.gasstations.models.pay.CalculatedOrder
import ru.cyrodor.gasstations.models.pay.ChargingOrderForCalculateBody
import ru.cyrodor.gasstations.models.pay.CreateChargingOrderBody
import ru.cyrodor.gasstations.models.pay.CreateOrderBody
import ru.cyrodor.gasstations.models.pay.DeleteCardBody
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.models.pay.OrderForCalculateBody
import ru.cyrodor.gasstations.models.pay.PayConfigWrapper
import ru.cyrodor.gasstations.network.models.ServerResponse

interface PayService {

    /**
     * The scale value goes into the query unescaped, so callers must supply it already formatted
     * and URL-safe.
     */
    @GET("pay/sbp/banks/")
    suspend fun getBankList(
        @Query("scale", encoded = true) scaleFormatted: String
    ): Response<ServerResponse<List<BankDto>>>

    @GET("pay/card/")
    suspend fun getBankCardList(): Response<ServerResponse<List<BankCard>>>

    @POST("pay/card/")
    suspend fun bindBankCard(
        @Body body: BindCardBody
    ): Response<ServerResponse<BindCardResponse>>

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody = true sends the card to delete.
     */
    @HTTP(method = "DELETE", path = "pay/card/", hasBody = true)
    suspend fun deleteBankCard(
        @Body body: DeleteCardBody
    ): Response<Unit>

    /**
     * Same request as calculateOrder, but the reply is decoded into CalculatedOrder instead of
     * CalculatedOrderDto.
     */
    @POST("pay/order/calc/")
    suspend fun calcOrder(
        @Body calcOrderBody: OrderForCalculateBody
    ): Response<ServerResponse<CalculatedOrder>>

    @POST("pay/order/calc/")
    suspend fun calculateOrder(
        @Body calcOrderBody: OrderForCalculateBody
    ): Response<ServerResponse<CalculatedOrderDto>>

    /**
     * Posts a charging-specific body to the same calculation URL and decodes into calculateOrder's
     * response type.
     */
    @POST("pay/order/calc/")
    suspend fun calcChargingOrder(
        @Body body: ChargingOrderForCalculateBody
    ): Response<ServerResponse<CalculatedOrderDto>>

    /**
     * Both ids are placed into the path unescaped because of encoded = true, so they must already
     * be URL-safe.
     */
    @GET("pay/gas_station/{gas_station_id}/fuel_dispenser/{fuel_dispenser_id}/")
    suspend fun getDispenserStatus(
        @Path("gas_station_id", encoded = true) gasStationId: String,
        @Path("fuel_dispenser_id", encoded = true) fuelDispenserId: String
    ): Response<ServerResponse<FuelDispenserStatusWrapper>>

    @GET("pay/gas_station/{gas_station_id}/price_list/")
    suspend fun getPrices(
        @Path("gas_station_id", encoded = true) gasStationId: String
    ): Response<ServerResponse<List<FuelPrice>>>

    @GET("pay/gas_station/{gas_station_id}/")
    suspend fun getStationStatus(
        @Path("gas_station_id", encoded = true) gasStationId: String
    ): Response<ServerResponse<GasStationDispensersStatus>>

    @POST("pay/order/")
    suspend fun createOrder(
        @Body orderBody: CreateOrderBody
    ): Response<ServerResponse<Order>>

    /**
     * Same URL as createOrder but with a charging body type; both decode the reply as Order.
     */
    @POST("pay/order/")
    suspend fun createCharging(
        @Body orderBody: CreateChargingOrderBody
    ): Response<ServerResponse<Order>>

    /**
     * A GET on the collection path, unlike the POSTs at the same URL that create orders.
     */
    @GET("pay/order/")
    suspend fun getActiveOrders(): Response<ServerResponse<List<Order>>>

    /**
     * The order id is inserted raw into the path, so an id with a slash would change the route.
     */
    @GET("pay/order/{order_id}/")
    suspend fun getOrder(
        @Path("order_id", encoded = true) orderId: String
    ): Response<ServerResponse<Order>>

    @GET("pay/config/")
    suspend fun getPayConfig(): Response<ServerResponse<PayConfigWrapper>>
}
