/*
 * Converts enriched domain station and connector data into display models; the station mapping
 * calls the connector mapping for each connector and keeps the list order.
 */
@file:JvmName("ChargingStationUiKt")

package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingStationEnriched
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorEnriched

fun ChargingStationEnriched.toUi(): ChargingStationUi = ChargingStationUi(
    chargePointId = chargePointId,
    lastActive = lastActive,
    title = title,
    connectors = connectors.map { it.toUi() }
)

fun ConnectorEnriched.toUi(): ConnectorUi = ConnectorUi(
    id = id,
    typeId = typeId,
    typeTitle = typeTitle,
    typeColor = typeColor,
    iconLight = iconLight,
    iconDark = iconDark,
    power = this.power.stripTrailingZeros().toPlainString(),
    amperage = this.amperage.stripTrailingZeros().toPlainString(),
    price = this.price.stripTrailingZeros().toPlainString(),
    status = status
)
