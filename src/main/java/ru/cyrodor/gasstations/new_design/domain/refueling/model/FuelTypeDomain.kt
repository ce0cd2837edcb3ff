/*
 * Describes a fuel type whose color is a packed ARGB int, as marked by @ColorInt.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

import androidx.annotation.ColorInt

data class FuelTypeDomain(
    val id: String,
    val title: String,
    @ColorInt
    val color: Int,
    val isTaneko: Boolean
)
