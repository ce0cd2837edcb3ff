/*
 * Pairs a dispenser status with a postpaid order that may be null.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import com.squareup.moshi.Json

data class FuelDispenserStatusWrapper(
    @Json(name = "status") val status: FuelDispenserStatus,
    @Json(name = "postpaid") val order: PostpaidOrder?
)
