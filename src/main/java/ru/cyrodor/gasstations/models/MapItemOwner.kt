/*
 * Maps owner strings to enum values and falls back to CYRODOR for any text that does not match.
 */
package ru.cyrodor.gasstations.models

enum class MapItemOwner(val rawValue: String) {
    CYRODOR("cyrodor"),
    PARTNER("partner");

    companion object {
        /**
         * The match is exact and case-sensitive.
         */
        fun from(rawValue: String): MapItemOwner {
            return values().findLast { mapItemOwner ->
                mapItemOwner.rawValue == rawValue
            } ?: default
        }

        val default: MapItemOwner
            get() = CYRODOR
    }
}
