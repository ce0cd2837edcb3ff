/*
 * Reports, for each gas station id, whether a task exists; the id carries the AsString qualifier.
 */
package ru.cyrodor.gasstations.domain.offer.service.mysteryShopper

import com.squareup.moshi.Json

import ru.cyrodor.gasstations.network.adapters.AsString

data class TaskMysteryShopper(
    @Json(name = "gas_station_id")
    @AsString
    val gasStationId: String,
    @Json(name = "is_exist")
    val isExist: Boolean
)
