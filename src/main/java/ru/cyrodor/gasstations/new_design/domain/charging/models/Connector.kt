/*
 * Describes one connector by type, power, amperage, price and status, with its figures kept as
 * BigDecimal.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.models

import java.math.BigDecimal

data class Connector(
    val id: String,
    val typeId: String,
    val power: BigDecimal,
    val amperage: BigDecimal,
    val price: BigDecimal,
    val status: ConnectorStatus
)
