package ru.cyrodor.gasstations.models.gasStation

/**
 * The timestamp defaults to the creation time, in epoch milliseconds.
 */
class GasStationSearchHistoryEntity(
    val gasStationId: String,
    val timestamp: Long = System.currentTimeMillis()
)
