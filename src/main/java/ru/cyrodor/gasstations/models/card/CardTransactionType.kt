/*
 * Maps raw transaction type strings to enum constants; Moshi uses the Json names to read online
 * and offline values.
 */
package ru.cyrodor.gasstations.models.card

import com.squareup.moshi.Json

enum class CardTransactionType(val rawValue: String) {
    UNKNOWN("unknown"), @Json(name = "online") ONLINE("online"), @Json(name = "offline") OFFLINE("offline");


    companion object {
        /**
         * Scans every constant, so any unmatched string, for example "cash", falls back to
         * UNKNOWN.
         */
        fun from(rawValue: String): CardTransactionType {
            for (type in CardTransactionType.values()) {
                if (type.rawValue == rawValue) return type
            }
            return UNKNOWN
        }
    }
}
