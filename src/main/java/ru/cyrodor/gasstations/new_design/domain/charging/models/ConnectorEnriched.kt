package ru.cyrodor.gasstations.new_design.domain.charging.models

import java.math.BigDecimal

/**
 * Enriched connector model: point + connector type title.
 */
data class ConnectorEnriched(
    val id: String,
    val typeId: String,
    val power: BigDecimal,
    val amperage: BigDecimal,
    val price: BigDecimal,
    val status: ConnectorStatus,
    val typeTitle: String?,
    val typeColor: String?,
    val iconLight: String?,
    val iconDark: String?,
    val typeOrdinal: Int?,
)
