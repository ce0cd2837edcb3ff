/*
 * Maps a raw zoom value onto one of three bands.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map

enum class ZoomLevel(val rawValue: Float) {
    MAX(12f),
    MEDIUM(8f),
    MIN(0f);

    companion object {
        fun from(value: Float): ZoomLevel {
            // Checks run top-down, so 12 gives MAX, 8 up to 12 gives MEDIUM, and anything lower,
            // NaN included, gives MIN.
            return if (MAX.rawValue <= value && value <= Float.MAX_VALUE) MAX
            else if (MEDIUM.rawValue <= value && value <= MAX.rawValue) MEDIUM
            else MIN
        }
    }
}
