/*
 * Body with a station code, an estimation integer, and transactionId sent as order_id.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class EstimateGasStationBody(
    @Json(name="gas_station_code")
    val gasStationCode: String,

    @Json(name="order_id")
    val transactionId: String,

    val estimation: Int
)
