package ru.cyrodor.gasstations.new_design.domain.common.map

/**
 * Base object displayed on map.
 */
interface MapObject {
    val id: Int
    /**
     * Coordinates are plain doubles; no range is enforced here.
     */
    val latitude: Double
    val longitude: Double
}
