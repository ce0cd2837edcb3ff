/*
 * Holds one order as the domain layer sees it: identity, timestamps, status, fuel and price
 * figures, payment results and optional charging info. toUi copies it into OrderUi.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

import java.util.Date

import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingInfoOrder

/**
 * Only id, created, status, gasStationId and amount are non-null; every other field may be absent.
 */
data class OrderDomain(
    val id: String,
    val created: Date,
    val completed: Date?,
    val status: OrderStatusDomain,
    val type: String?,
    val volume: Double?,
    val gasStationId: String,
    val fuelDispenserId: String?,
    val fuelTypeId: String?,
    val fuelTypeCsTitle: String?,
    val fuelTypePrice: Double?,
    val fuelTypeDiscountPrice: Double?,
    val discount: Double?,
    val fuelQuantity: Double?,
    val fuelQuantityComplete: Double?,
    val amount: Double,
    val amountComplete: Double?,
    val amountRefund: Double?,
    val errorText: String?,
    val message: String?,
    val pointSpending: Double?,
    val payerContact: String?,
    val bankResponse: BankResponseDomain?,
    val sbpResponse: SbpResponseDomain?,
    val chargingInfo: ChargingInfoOrder?
)
