/*
 * Fuel choice for display; isSelected is a var, so selection changes on the same instance.
 */
package ru.cyrodor.gasstations.new_design.features.filter.models

import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

data class FuelUi(
    override val id: Int,
    override val title: StringValue,
    var isSelected: Boolean = false
) : FilterOption
