/*
 * Turns a ConnectorType and a selection flag into a FuelItem.Connector, copying id and title and
 * converting the color string with Color.parseColor; a null color becomes -1.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.mappers

import android.graphics.Color

import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models.FuelItem

class ConnectorMapper : ParametrizedDataMapper<ConnectorType, FuelItem, Boolean> {
    override fun map(
        i: ConnectorType,
        isSelected: Boolean,
    ): FuelItem {
        return FuelItem.Connector(
            id = i.id,
            isSelected = isSelected,
            title = i.title,
            color = i.color?.let { Color.parseColor(it) } ?: -1,
        )
    }
}
