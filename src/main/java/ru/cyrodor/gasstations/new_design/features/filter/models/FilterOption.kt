/*
 * Common contract for filter choices: a numeric id and a displayable title.
 */
package ru.cyrodor.gasstations.new_design.features.filter.models

import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

interface FilterOption {
    val id: Int
    val title: StringValue
}
