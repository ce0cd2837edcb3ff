package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map

/**
 * The part of the map view that a camera move keeps its target in: left and top of the upper-left
 * corner, right and bottom of the lower-right one.
 */
data class MapFocusRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
)
