/*
 * Integer codes for map object kinds, declared as compile-time constants.
 */
package ru.cyrodor.gasstations.models.mapItem

object MapItemTypeValue {
    const val GAS_STATION = 1
    const val ECOLOGY = 2
    const val SPRING = 3
}
