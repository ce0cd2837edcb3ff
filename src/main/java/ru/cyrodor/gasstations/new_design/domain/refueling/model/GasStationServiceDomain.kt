/*
 * Describes one station service; icon may be null, and equality compares all four fields.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

data class GasStationServiceDomain(
    val id: String,
    val title: String,
    val icon: String?,
    val ordinal: Int
)
