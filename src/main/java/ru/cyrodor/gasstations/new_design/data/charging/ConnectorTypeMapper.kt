/*
 * Turns a dictionary of connector type DTOs into domain connector types. Each item goes through a
 * lambda, and the updated value is copied unchanged.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper

class ConnectorTypeMapper : Mapper<Dict<ConnectorTypeDto>, Dict<ConnectorType>> {
    override fun map(i: Dict<ConnectorTypeDto>): Dict<ConnectorType> {
        return i.toDomain {
            // A null ordinal from the DTO becomes 0.
            ConnectorType(it.id, it.title, it.color, it.iconLight, it.iconDark, it.ordinal ?: 0)
        }
    }

    /**
     * Null items stay null, and an empty list maps to an empty list.
     */
    private fun <T, R> Dict<T>.toDomain(itemMapper: (T) -> R) = Dict(
        items?.map { itemMapper(it) },
        updated
    )
}
