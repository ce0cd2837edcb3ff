/*
 * Goods line item used in calculation requests, calculation results and orders; only pricePaid may
 * be absent.
 */
package ru.cyrodor.gasstations.features.payment.data.remote.models.common

import com.squareup.moshi.Json

data class ProductDto(
    val id: String,
    val quantity: Int,
    val price: Double,
    @Json(name = "price_paid") val pricePaid: Double?
)
