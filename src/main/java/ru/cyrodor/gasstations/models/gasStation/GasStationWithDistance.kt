/*
 * Pairs a gas station's embedded columns with an optional distance in kilometres.
 */
package ru.cyrodor.gasstations.models.gasStation

import androidx.room.Embedded

data class GasStationWithDistance(
    @Embedded
    val gasStation: GasStation,
    var distanceInKm: Double?,
)
