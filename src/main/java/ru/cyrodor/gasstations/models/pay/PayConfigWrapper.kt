/*
 * JSON envelope whose gas_stations array holds the per-station pay configs.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

data class PayConfigWrapper(
    @Json(name = "gas_stations") val gasStations: List<GasStationPayConfig>,
)
