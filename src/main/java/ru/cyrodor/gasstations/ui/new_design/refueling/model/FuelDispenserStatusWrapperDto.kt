/*
 * Pairs a dispenser's status with its postpaid order, which is nullable, so a null postpaid value
 * is accepted.
 */
package ru.cyrodor.gasstations.ui.new_design.refueling.model

import com.squareup.moshi.Json

data class FuelDispenserStatusWrapperDto(
    @Json(name = "status") val status: FuelDispenserStatusDto,
    @Json(name = "postpaid") val order: PostpaidOrderDto?
)
