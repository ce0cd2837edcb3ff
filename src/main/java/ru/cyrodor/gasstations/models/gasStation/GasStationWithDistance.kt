package ru.cyrodor.gasstations.models.gasStation

/**
 * distanceInKm may be null and can be reassigned after construction.
 */
data class GasStationWithDistance(
    val gasStation: GasStation,
    var distanceInKm: Double?,
)
