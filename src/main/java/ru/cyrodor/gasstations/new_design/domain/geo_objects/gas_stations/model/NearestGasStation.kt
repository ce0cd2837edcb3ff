/*
 * Identifies a station by id and number, together with its distance as a Double.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model

data class NearestGasStation(
    val id: String,
    val number: Int,
    val distance: Double
)
