/*
 * Builds Room connector rows from DTOs by attaching the owning station's id, and maps dictionary
 * items generically.
 */
@file:JvmName("GasStationConnectorDtoKt")

package ru.cyrodor.gasstations.new_design.data.charging

import ru.cyrodor.gasstations.models.Dict

/**
 * An id of 0 lets Room's autoGenerate assign a fresh key on insert.
 */
fun GasStationConnectorDto.toEntity(gasStationId: String) = GasStationConnectorEntity(
    id = 0,
    gasStationId = gasStationId,
    typeId = typeId,
    minPrice = minPrice,
    minDiscountPrice = minDiscountPrice,
    updated = updated,
    currencyCode = currencyCode
)

fun Collection<GasStationConnectorDto>.toEntityList(gasStationId: String): List<GasStationConnectorEntity> =
    map { it.toEntity(gasStationId) }

/**
 * Null items stay null, and updated is copied as is.
 */
fun <T, R> Dict<T>.toDomain(itemMapper: (T) -> R) = Dict(
    items = items?.map { itemMapper(it) },
    updated = updated
)
