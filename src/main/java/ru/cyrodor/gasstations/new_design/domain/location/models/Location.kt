/*
 * A latitude and longitude pair with an optional accuracy value.
 */
package ru.cyrodor.gasstations.new_design.domain.location.models

data class Location(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double? = null
)
