package ru.cyrodor.gasstations.new_design.data.charging

/**
 * ordinal is non-null here because a missing value becomes 0 in toEntity.
 */
data class ConnectorTypeEntity(
    val id: String,
    val title: String,
    val color: String?,
    val iconDark: String?,
    val iconLight: String?,
    val ordinal: Int
)
