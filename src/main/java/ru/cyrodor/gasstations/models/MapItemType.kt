/*
 * Maps integer codes to point types; any unknown code, such as 7, becomes UNKNOWN.
 */
package ru.cyrodor.gasstations.models

/**
 * Enum, описывающий тип точки на карте
 */
enum class MapItemType(val rawValue: Int) {
    UNKNOWN(0),
    GAS_STATION(1),
    ECOLOGY(2),
    SPRING(3);

    companion object {
        fun from(rawValue: Int): MapItemType {
            return values().findLast { mapItemType ->
                mapItemType.rawValue == rawValue
            } ?: UNKNOWN
        }

        /**
         * These repeat the enum codes as compile-time constants, usable where constants are
         * required, such as annotation arguments.
         */
        const val GAS_STATION_VALUE = 1
        const val ECOLOGY_VALUE = 2
        const val SPRING_VALUE = 3
    }
}
