/*
 * Holds a connector type's title, optional color and icons, and ordinal.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.models

data class ConnectorType(
    val id: String,
    val title: String,
    val color: String?,
    val iconLight: String?,
    val iconDark: String?,
    val ordinal: Int,
)
