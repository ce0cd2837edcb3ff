/*
 * Enum of impurity levels whose Moshi @Json names equal rawValue, so JSON parsing and from() use
 * the same strings.
 */
package ru.cyrodor.gasstations.models

import com.squareup.moshi.Json

enum class ImpurityStatus(val rawValue: String) {
    @Json(name = "unknown")
    UNKNOWN("unknown"),
    @Json(name = "normal")
    NORMAL("normal"),
    @Json(name = "warning")
    WARNING("warning"),
    @Json(name = "critical")
    CRITICAL("critical");

    companion object {
        fun from(rawValue: String): ImpurityStatus {
            // Unrecognized strings, including case variants like "Normal", become UNKNOWN.
            return ImpurityStatus.values().findLast { it.rawValue == rawValue } ?: UNKNOWN
        }
    }
}
