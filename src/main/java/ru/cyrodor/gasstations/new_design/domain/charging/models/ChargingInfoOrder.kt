/*
 * Carries the connector, price, energy and timing figures for one charging order.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.models

/**
 * Every field is nullable, so readers must handle absent values.
 */
data class ChargingInfoOrder(
    val connectorId: String?,
    val connectorTypeId: String?,
    val connectorTitle: String?,
    val chargePrice: Double?,
    val chargeDiscountPrice: Double?,
    val totalKw: Double?,
    val currentChargeKw: Double?,
    val chargingTimeInMinutes: Int?,
    val timeBeforeEndInMinutes: Int?
)
