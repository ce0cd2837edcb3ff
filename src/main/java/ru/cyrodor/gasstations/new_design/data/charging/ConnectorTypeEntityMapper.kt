/*
 * Converts a dictionary of domain connector types into one of Room entity types, copying each
 * item's fields and keeping the updated value as it was.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper

class ConnectorTypeEntityMapper : Mapper<Dict<ConnectorType>, Dict<ConnectorTypeEntity>> {
    override fun map(i: Dict<ConnectorType>): Dict<ConnectorTypeEntity> {
        return Dict(
            i.items?.map {
                with(it) {
                    ConnectorTypeEntity(id, title, color, iconDark, iconLight, ordinal)
                }
            },
            i.updated
        )
    }
}
