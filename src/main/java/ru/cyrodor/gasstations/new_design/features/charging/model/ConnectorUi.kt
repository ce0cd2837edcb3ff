/*
 * Immutable display model for one charging connector: its id and type, optional type title, colour
 * and light and dark icons, preformatted power, amperage and price strings, and its domain status.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorStatus

data class ConnectorUi(
    val id: String,
    val typeId: String,
    val typeTitle: String?,
    val typeColor: String?,
    val iconLight: String?,
    val iconDark: String?,
    val power: String,
    val amperage: String,
    val price: String,
    val status: ConnectorStatus
)
