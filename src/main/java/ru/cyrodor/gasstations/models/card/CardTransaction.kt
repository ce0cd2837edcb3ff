/*
 * Holds one card transaction as parsed from JSON: @Json maps the snake_case keys to properties,
 * and the nested receipts and items arrays become CardTransactionReceipts and CardTransactionItem
 * lists.
 */
package ru.cyrodor.gasstations.models.card

import com.squareup.moshi.Json
import java.util.Date
import ru.cyrodor.gasstations.network.adapters.AsString

data class CardTransaction(
    val id: String,
    val type: CardTransactionType?,
    val date: Date,
    val title: String?,
    @Json(name = "gas_station_id")
    @AsString
    val gasStationId: String?,
    @Json(name = "gas_station_code")
    val gasStationCode: String?,
    @Json(name = "order_id")
    val transactionId: String?,
    @Json(name = "total_accrued_points")
    val totalAccruedPoints: Double,
    @Json(name = "total_redeemed_points")
    val totalRedeemedPoints: Double,
    @Json(name = "total_sum")
    val totalSum: Double,
    @Json(name = "total_liters")
    val totalLiters: Double,
    @Json(name = "rate_flag")
    val isRated: Boolean?,
    @Json(name = "receipts")
    val receipts: List<CardTransactionReceipts>?,
    @Json(name = "items")
    val items: List<CardTransactionItem>,
    @Json(name = "payment_id")
    val paymentId: String?,
)
