/*
 * Pairs a gas station placemark with a distance string that is never null.
 */
package ru.cyrodor.gasstations.new_design.features.map.models

data class NearestGasStation(
    val gasStationPlacemark: GasStationPlacemark,
    val distance: String
)
