/*
 * Buckets a map zoom value into three levels by threshold.
 */
package ru.cyrodor.gasstations.models.mapItem

enum class MapZoom(val rawValue: Float) {
    LEVEL2(12f),
    LEVEL3(8f),
    LEVEL4(0f);

    companion object {
        /**
         * Zoom 12 matches LEVEL2 first; anything below 8, negatives included, gives LEVEL4.
         */
        fun from(zoom: Float): MapZoom = when (zoom) {
            in LEVEL2.rawValue..Float.MAX_VALUE -> LEVEL2
            in LEVEL3.rawValue..LEVEL2.rawValue -> LEVEL3
            else -> LEVEL4
        }
    }
}
