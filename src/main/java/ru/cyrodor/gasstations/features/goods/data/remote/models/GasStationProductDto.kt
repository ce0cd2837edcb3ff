/*
 * Moshi-mapped price and optional remaining quantity for one product id.
 */
package ru.cyrodor.gasstations.features.goods.data.remote.models

import com.squareup.moshi.Json

class GasStationProductDto(
    @Json(name = "product_id") val productId: String,
    val price: Double,
    val remains: Int?
)
