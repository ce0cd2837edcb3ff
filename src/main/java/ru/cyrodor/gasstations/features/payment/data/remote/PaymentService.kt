/*
 * Retrofit endpoints for payment orders: pricing an order before it is placed, creating it, and
 * fetching it again by id. Each call suspends and returns the raw Response around a ServerResponse
 * envelope, so callers check the HTTP status and unwrap the body themselves.
 */
package ru.cyrodor.gasstations.features.payment.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import ru.cyrodor.gasstations.features.payment.data.remote.models.calc.CalculateOrderParamsDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.calc.CalculatedOrderDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.create.CreateOrderParamsDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.create.OrderDto
import ru.cyrodor.gasstations.network.models.ServerResponse

interface PaymentService {
    @POST("pay/order/")
    suspend fun createOrder(@Body params: CreateOrderParamsDto): Response<ServerResponse<OrderDto>>

    /**
     * encoded = true puts id into the path without escaping, so it must already be URL-safe.
     */
    @GET("pay/order/{id}/")
    suspend fun getOrder(@Path(value = "id", encoded = true) id: String): Response<ServerResponse<OrderDto>>

    @POST("pay/order/calc/")
    suspend fun calculate(@Body params: CalculateOrderParamsDto): Response<ServerResponse<CalculatedOrderDto>>
}
