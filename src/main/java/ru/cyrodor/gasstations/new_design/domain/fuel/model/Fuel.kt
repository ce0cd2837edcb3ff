/*
 * Fuel value with color, optional filter group and ordinal; equality covers every field.
 */
package ru.cyrodor.gasstations.new_design.domain.fuel.model

data class Fuel(
    val id: String,
    val title: String,
    val color: String,
    val isTaneko: Boolean,
    val filterGroup: FilterGroup?,
    val ordinal: Int
)
