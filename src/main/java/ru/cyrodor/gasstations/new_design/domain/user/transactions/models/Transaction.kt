/*
 * Immutable model of one transaction: identifiers, a timestamp, point, sum and liter totals, a
 * rating flag, and nested item, receipt and type definitions. The type and receipts may be null,
 * but items is a non-null list that may be empty.
 */
package ru.cyrodor.gasstations.new_design.domain.user.transactions.models

data class Transaction(
    val id: String,
    val type: Type?,
    val date: Long,
    val title: String?,
    val gasStationId: String?,
    val gasStationCode: String?,
    val transactionId: String?,

    val totalAccruedPoints: Double,
    val totalRedeemedPoints: Double,
    val totalSum: Double,
    val totalLiters: Double,
    val isRated: Boolean,

    val receipts: List<Receipt>?,
    val items: List<Item>
) {
    data class Item(
        val id: String,
        val title: String,
        val description: String,
        val accruedPoints: Double,
        val redeemedPoints: Double,
        val sum: Double,
        val sumStr: String,
        val fuelCost: Double?,
        val fuelCostPaid: Double?
    )

    /**
     * A receipt entry; its link is optional, so readers must handle null.
     */
    data class Receipt(
        val title: String,
        val date: Long,
        val amount: Double,
        val link: String?
    )

    enum class Type {
        ONLINE,
        OFFLINE,
        BONUSES
    }
}
