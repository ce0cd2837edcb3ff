/*
 * Holds one connector charging order, decoded from JSON via Moshi and Parcelable so it can be
 * passed between Android components in a Bundle.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so each must remain a
 * parcelable type.
 */
@Parcelize
data class ChargingBodyOrderDto(
    @Json(name = "connector_id") val connectorId: String,
    @Json(name = "connector_type_id") val connectorTypeId: String,
    @Json(name = "connector_title") val connectorTitle: String,
    @Json(name = "charge_price") val chargePrice: Double?,
    @Json(name = "charge_discount_price") val chargeDiscountPrice: Double?,
    @Json(name = "total_kw") val totalKw: Double,
    @Json(name = "current_charge_kw") val currentChargeKw: Double,
    @Json(name = "charging_time_in_minutes") val chargingTimeInMinutes: Int?,
    @Json(name = "time_before_end_in_minutes") val timeBeforeEndInMinutes: Int?
): Parcelable
