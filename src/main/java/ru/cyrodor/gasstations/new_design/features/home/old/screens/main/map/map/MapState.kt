/*
 * Describes what the map shows at one moment: four corner locations, zoom and centre, with
 * equality, hashing and text built from the corners and zoom only.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map

import ru.cyrodor.gasstations.new_design.domain.location.models.Location

/** Класс, определяющий представление карты в любой момент времени */
class MapState(val topLeft: Location, val topRight: Location, val bottomRight: Location, val bottomLeft: Location, val zoom: Float, val center: Location) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapState) return false

        // The centre is not compared, so states with equal corners and zoom are equal whatever
        // their centres.
        return topLeft == other.topLeft
                && topRight == other.topRight
                && bottomRight == other.bottomRight
                && bottomLeft == other.bottomLeft
                && zoom == other.zoom
    }

    override fun hashCode(): Int {
        // Mixes the same five fields with factor 31; zoom enters through its raw bits.
        return (((topLeft.hashCode() * 31 + topRight.hashCode()) * 31 + bottomRight.hashCode()) * 31 + bottomLeft.hashCode()) * 31 + zoom.toBits()
    }

    override fun toString(): String {
        return "[$topLeft, $topRight, $bottomRight, $bottomLeft], $zoom"
    }
}
