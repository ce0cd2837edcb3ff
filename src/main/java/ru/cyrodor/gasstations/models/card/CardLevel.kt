/*
 * Maps card level strings to enum values, both through Moshi's Json names and by a manual lookup.
 */
package ru.cyrodor.gasstations.models.card

import com.squareup.moshi.Json

enum class CardLevel(val rawValue: String) {
    @Json(name = "unknown")
    UNKNOWN("unknown"),
    @Json(name = "silver")
    SILVER("silver"),
    @Json(name = "gold")
    GOLD("gold"),
    @Json(name = "platinum")
    PLATINUM("platinum"),
    @Json(name = "vip")
    VIP("vip");

    companion object {
        fun from(rawValue: String): CardLevel {
            // An unmatched string yields UNKNOWN instead of failing. Raw values are distinct, so
            // taking the last match gives the same result as taking the first.
            return values().lastOrNull { it.rawValue == rawValue }
                ?: UNKNOWN

        }
    }
}
