/*
 * Converts connector type DTOs into Room entities or domain models, and uses 0 for a missing
 * ordinal in both cases.
 */
@file:JvmName("ConnectorTypeDtoKt")

package ru.cyrodor.gasstations.new_design.data.charging

import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType

fun ConnectorTypeDto.toEntity(): ConnectorTypeEntity {
    // The arguments are positional, so the dark icon comes before the light icon to match the
    // entity constructor.
    return ConnectorTypeEntity(id, title, color, iconDark, iconLight, ordinal ?: 0)
}

fun ConnectorTypeDto.toDomain(): ConnectorType {
    return ConnectorType(id, title, color, iconLight, iconDark, ordinal ?: 0)
}

fun Collection<ConnectorTypeDto>.toEntityList() = map(ConnectorTypeDto::toEntity)
