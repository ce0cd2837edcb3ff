package ru.cyrodor.gasstations.models

/**
 *  Enum, описывающий уровень зума на карте
 * @param LEVEL2 - зум больше или равен LEVEL2
 * @param LEVEL3 - зум меньше LEVEL2, больше или равен LEVEL3
 * @param LEVEL4 - зум меньше LEVEL3
 */
enum class MapZoom(val rawValue: Float) {
    LEVEL1(12f),
    LEVEL2(12f),
    LEVEL3(8f),
    LEVEL4(0f);

    companion object {
        fun from(zoom: Float): MapZoom {
            // Any zoom of 12 or more returns LEVEL2.
            when (zoom) {
                in LEVEL2.rawValue..Float.MAX_VALUE -> return LEVEL2
            }

            // Exactly 12 was caught above, so this covers 8 up to below 12, e.g. 10f gives LEVEL3.
            when (zoom) {
                in LEVEL3.rawValue..LEVEL2.rawValue -> return LEVEL3
            }

            return LEVEL4
        }
    }
}
