/*
 * Maps a stored connector type row back to the domain ConnectorType, using named arguments so the
 * two icon fields line up by name, not position.
 */
@file:JvmName("ConnectorTypeEntityKt")

package ru.cyrodor.gasstations.new_design.data.charging

import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType

fun ConnectorTypeEntity.toDomain(): ConnectorType {
    return ConnectorType(
        id = id,
        title = title,
        color = color,
        iconLight = iconLight,
        iconDark = iconDark,
        ordinal = ordinal
    )
}
