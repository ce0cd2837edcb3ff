/*
 * Map object kinds keyed by the integer codes in MapItemTypeValue, with UNKNOWN as 0.
 */
package ru.cyrodor.gasstations.models.mapItem

enum class MapItemType(val rawValue: Int) {
    UNKNOWN(0),
    GAS_STATION(MapItemTypeValue.GAS_STATION),
    ECOLOGY(MapItemTypeValue.ECOLOGY),
    SPRING(MapItemTypeValue.SPRING);

    companion object {
        /**
         * A code with no matching entry, such as 7, falls back to UNKNOWN.
         */
        fun from(rawValue: Int): MapItemType =
            entries.findLast { it.rawValue == rawValue } ?: UNKNOWN

    }
}
