/*
 * Flattens a connector joined with its type into the domain model: display fields come from the
 * type, and ids and prices come from the connector.
 */
@file:JvmName("GasStationConnectorFullKt")

package ru.cyrodor.gasstations.new_design.data.charging

import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector

fun GasStationConnectorFull.toDomain() = GasStationConnector(
    connector.gasStationId,
    type.title,
    type.color,
    type.iconDark,
    type.iconLight,
    type.ordinal,
    connector.typeId,
    connector.updated,
    connector.minPrice,
    connector.minDiscountPrice,
    connector.currencyCode
)
