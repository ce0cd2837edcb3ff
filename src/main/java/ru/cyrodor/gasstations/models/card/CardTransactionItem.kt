/*
 * Describes one line of a card transaction, with its points, amount and fuel cost fields mapped
 * from snake_case JSON keys.
 */
package ru.cyrodor.gasstations.models.card

import com.squareup.moshi.Json

data class CardTransactionItem(
    val id: String,
    val title: String,
    val description: String,
    @Json(name = "accrued_points")
    val accruedPoints: Double,
    @Json(name = "redeemed_points")
    val redeemedPoints: Double,
    @Json(name = "sum")
    val sum: Double,
    @Json(name = "sum_str")
    val sumStr: String,
    @Json(name = "fuel_cost")
    val fuelCost: Double?,
    @Json(name = "fuel_cost_paid")
    val fuelCostPaid: Double?,
)
