/*
 * Describes one gas station as parsed from the server's JSON by Moshi, including nested fuel price
 * and connector lists, with @Json mapping snake_case keys.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import com.squareup.moshi.Json

import ru.cyrodor.gasstations.network.adapters.AsString

/**
 * Nullable properties are the keys the model accepts as absent or null; updated is read from
 * actualization_date as a Double.
 */
data class GasStationDto(
    @AsString val id: String,
    val lat: Double,
    val lon: Double,
    val region: String?,
    val number: Int,
    val address: String,
    val owner: String,

    @Json(name = "actualization_date")
    val updated: Double?,

    @Json(name = "is_automatic")
    val isAutomatic: Boolean,

    @AsString val features: List<String>?,

    @Json(name = "fuel")
    val fuels: Collection<GasStationFuelDto>?,

    val photos: Collection<String>?,
    val connector: Collection<GasStationConnectorDto>?,
)
