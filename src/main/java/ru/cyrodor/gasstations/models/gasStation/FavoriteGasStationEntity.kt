package ru.cyrodor.gasstations.models.gasStation

/**
 * The timestamp defaults to the current time in epoch milliseconds, read once per instance.
 */
data class FavoriteGasStationEntity(
    val gasStationId: String,
    val timestamp: Long = System.currentTimeMillis()
)
