package ru.cyrodor.gasstations.models.gasStation.feature

/**
 * One row per station and feature type pair, linked by id.
 */
data class GasStationFeatureRelation(
    val gasStationId: String,
    val featureTypeId: String
)
