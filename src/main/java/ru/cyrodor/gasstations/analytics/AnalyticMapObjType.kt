/*
 * Map object kinds with string codes, plus a conversion from MapItemType.
 */
package ru.cyrodor.gasstations.analytics

import ru.cyrodor.gasstations.models.mapItem.MapItemType

enum class AnalyticMapObjType(val rawValue: String) {
    GAS_STATION("gasStation"),
    SPRING("spring"),
    ECOLOGY("ecology");

    companion object {
        fun from(mapItemType: MapItemType): AnalyticMapObjType? {
            return when(mapItemType) {
                // UNKNOWN maps to null; with no else branch, any new MapItemType case fails to
                // compile here.
                MapItemType.UNKNOWN -> null
                MapItemType.GAS_STATION -> GAS_STATION
                MapItemType.SPRING -> SPRING
                MapItemType.ECOLOGY -> ECOLOGY
            }
        }
    }
}
