/*
 * Carries a connector row plus type fields read straight from query columns, and converts it to
 * the same domain connector as the relation-based full variant.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import androidx.room.ColumnInfo
import androidx.room.Embedded

import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector

/**
 * The query must return title, color, icon_dark, icon_light and ordinal next to the connector
 * columns; title and ordinal cannot be null.
 */
data class GasStationConnectorWithType(
    @Embedded
    val connector: GasStationConnectorEntity,
    val title: String,
    val color: String?,
    @ColumnInfo(name = "icon_dark")
    val iconDark: String?,
    @ColumnInfo(name = "icon_light")
    val iconLight: String?,
    val ordinal: Int
)

/**
 * Title, colours, icons and ordinal come from the wrapper; the prices are the connector's minimum
 * prices.
 */
fun GasStationConnectorWithType.toDomain() = GasStationConnector(
    gasStationId = connector.gasStationId,
    title = title,
    color = color,
    iconDark = iconDark,
    iconLight = iconLight,
    ordinal = ordinal,
    typeId = connector.typeId,
    updated = connector.updated,
    minPrice = connector.minPrice,
    minDiscountPrice = connector.minDiscountPrice,
    currencyCode = connector.currencyCode,
)
