/*
 * Request body for creating an order: the station, points to spend, how it is paid, and optional
 * fuel and goods details.
 */
package ru.cyrodor.gasstations.features.payment.data.remote.models.create

import com.squareup.moshi.Json

import java.math.BigDecimal

import ru.cyrodor.gasstations.features.payment.data.remote.models.common.OrderTypeDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.common.ProductDto

/**
 * Unlike the calculation request, no property has a default, so every nullable field is passed
 * explicitly; type and volume are sent under their own names rather than order_type and
 * order_volume, and products goes out as goods.
 */
data class CreateOrderParamsDto(
    @Json(name = "gas_station_id") val gasStationId: String,
    @Json(name = "point_spending") val pointSpending: BigDecimal,
    val payment: PaymentDetailsDto,
    @Json(name = "order_id") val orderId: Int?,
    @Json(name = "fuel_dispenser_id") val fuelDispenserId: String?,
    @Json(name = "fuel_type_id") val fuelTypeId: String?,
    @Json(name = "fuel_price") val fuelTypePrice: Double?,
    val type: OrderTypeDto?,
    val volume: BigDecimal?,
    @Json(name = "goods") val products: List<ProductDto>?,
)
