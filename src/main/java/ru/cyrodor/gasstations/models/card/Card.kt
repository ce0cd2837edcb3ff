/*
 * Holds a loyalty card decoded by Moshi from snake_case JSON keys, with level and status enums and
 * spending figures; isActive judges usability from status alone.
 */
package ru.cyrodor.gasstations.models.card

import com.squareup.moshi.Json
import java.util.Date

data class Card(
    val number: String,
    @Json(name = "activation_date")
    val activationDate: Date?,
    @Json(name = "level")
    val level: CardLevel,
    val status: CardStatus,
    @Json(name = "status_title")
    val statusTitle: String,
    @Json(name = "discount_percent")
    val discountPercent: Double,
    @Json(name = "bonus_count")
    val bonusCount: Double,
    @Json(name = "block_reason")
    val blockReason: String?,
    @Json(name = "current_month_number")
    val currentMonthNumber: Int,
    @Json(name = "current_month_spent_sum")
    val currentMonthSpentSum: Double,
    @Json(name = "additional_info")
    val additionalInfo: String?
) {

    /**
     * Every status other than CANCELLED and BLOCKED counts as active, so any other CardStatus
     * value is treated as active.
     */
    fun isActive(): Boolean {
        return status != CardStatus.CANCELLED && status != CardStatus.BLOCKED
    }
}
