/*
 * Holds a filter group's optional title together with an integer ordinal.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

data class FilterGroupUi(
    val title: String?,
    val ordinal: Int
)
