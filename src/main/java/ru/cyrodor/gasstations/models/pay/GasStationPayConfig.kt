package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json
import ru.cyrodor.gasstations.network.adapters.AsString

/**
 * Station id is kept as a String, the same type OrderForCalculateBody.gasStationId uses.
 */
data class GasStationPayConfig(
    @Json(name = "id") @AsString val gasStationId: String,
    @Json(name = "refueling_available") val refuelingAvailable: Boolean,
)
