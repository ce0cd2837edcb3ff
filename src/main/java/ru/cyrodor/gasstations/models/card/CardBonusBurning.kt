/*
 * Describes bonuses that expire on a date, deciding on each read whether that date falls within a
 * fixed 30-day window and formatting the amount as a sum.
 */
package ru.cyrodor.gasstations.models.card

import com.squareup.moshi.Json
import ru.cyrodor.gasstations.extensions.toStringAsSum
import java.util.Date
import java.util.concurrent.TimeUnit

data class CardBonusBurning(
    val date: Date,
    @Json(name = "points_count")
    val bonuses: Double
) {

    private val burningSoonDaysCount = 30

    val isBurningSoon: Boolean
        get() {
            // The difference is truncated to whole days, so 30 days and 23 hours counts as 30. A
            // date already past gives a negative count, which also counts as burning soon.
            val dateDiff = date.time - Date().time
            val days = TimeUnit.MILLISECONDS.toDays(dateDiff)
            return days <= burningSoonDaysCount
        }

    val bonusesFormatted: String
        get() = bonuses.toStringAsSum()
}
