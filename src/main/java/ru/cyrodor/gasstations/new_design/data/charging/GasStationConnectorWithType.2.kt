package ru.cyrodor.gasstations.new_design.data.charging

import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector

/**
 * Title, colours, icons and ordinal come from the wrapper; price and oldPrice take the connector's
 * minimum prices.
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
    price = connector.minPrice,
    oldPrice = connector.minDiscountPrice,
    currencyCode = connector.currencyCode,
)
