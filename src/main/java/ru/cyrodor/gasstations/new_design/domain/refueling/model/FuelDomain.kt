/*
 * Holds a fuel's id, title, color string, optional filter group and integer ordinal.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

data class FuelDomain(
    val id: String,
    val title: String,
    val color: String,
    val isTaneko: Boolean,
    val filterGroup: FilterGroupDomain?,
    val ordinal: Int
)
