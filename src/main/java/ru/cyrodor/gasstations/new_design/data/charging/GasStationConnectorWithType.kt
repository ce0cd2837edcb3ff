package ru.cyrodor.gasstations.new_design.data.charging

/**
 * The connector plus flattened type fields. Title and ordinal are non-null.
 */
data class GasStationConnectorWithType(
    val connector: GasStationConnectorEntity,
    val title: String,
    val color: String?,
    val iconDark: String?,
    val iconLight: String?,
    val ordinal: Int
)
