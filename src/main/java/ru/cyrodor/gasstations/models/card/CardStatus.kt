/*
 * Lists the card statuses; Moshi maps JSON status strings by the @Json names, and from() maps raw
 * strings in code.
 */
package ru.cyrodor.gasstations.models.card

import com.squareup.moshi.Json

enum class CardStatus(val rawValue: String) {
    @Json(name = "unknown")
    UNKNOWN("unknown"),

    @Json(name = "created")
    CREATED("created"),

    @Json(name = "new")
    NEW("new"),

    @Json(name = "issued")
    ISSUED("issued"),

    @Json(name = "cancelled")
    CANCELLED("cancelled"),

    @Json(name = "blocked")
    BLOCKED("blocked"),
    ;

    companion object {
        fun from(rawValue: String): CardStatus {
            // The match is exact and case-sensitive, so "Blocked" or any unlisted string yields
            // UNKNOWN; each rawValue is distinct, so findLast finds the single match.
            return CardStatus.values().findLast { it.rawValue == rawValue } ?: UNKNOWN
        }
    }
}
