/*
 * Pairs a gas station placemark with its distance, already formatted as text.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.models

data class NearestGasStation(
    val gasStationPlacemark: GasStationPlacemark,
    val distance: String
)
