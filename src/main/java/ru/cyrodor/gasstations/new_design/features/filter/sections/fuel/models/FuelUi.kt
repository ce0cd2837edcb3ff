/*
 * Holds one fuel option for display: numeric id, title, color, optional labels and selection.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models

import androidx.annotation.ColorInt

data class FuelUi(
    val id: Int,
    val title: String,
    @ColorInt
    val color: Int,
    val taneko: String?,
    val arctic: String?,
    val isSelected: Boolean,
)
