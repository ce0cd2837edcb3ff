/*
 * Buckets a raw map zoom into three levels by threshold.
 */
package ru.cyrodor.gasstations.new_design.data.yandex.maps.models

enum class ZoomLevel(val rawValue: Float) {
    MAX(12.0f),
    MEDIUM(8.0f),
    MIN(0.0f);
    
    companion object {
        /**
         * Branches are tested in order, so 12.0 gives MAX, 8.0 up to just below 12 gives MEDIUM,
         * and 7.9 or NaN gives MIN.
         */
        fun from(zoom: Float) = when (zoom) {
            in MAX.rawValue..Float.MAX_VALUE -> MAX
            in MEDIUM.rawValue..MAX.rawValue -> MEDIUM
            else -> MIN
        }
    }
}
