package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.mappers

import android.graphics.Color

import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models.FuelItem

/**
 * Only ConnectorType input with a Boolean selection flag is accepted; any other argument types
 * throw ClassCastException.
 */
class ConnectorMapper : ParametrizedDataMapper {
    override fun map(
        input: Any,
        param2: Any,
    ): FuelItem {
        return map(
            input as ConnectorType,
            param2 as Boolean,
        )
    }

    fun map(
        i: ConnectorType,
        param2: Boolean,
    ): FuelItem {
        // A null colour becomes -1, which as a ColorInt is opaque white.
        return FuelItem.Connector(
            id = i.id,
            isSelected = param2,
            title = i.title,
            color = i.color?.let { Color.parseColor(it) } ?: -1,
        )
    }
}
