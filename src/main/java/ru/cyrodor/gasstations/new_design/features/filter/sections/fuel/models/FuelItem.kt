/*
 * Models the rows of the fuel filter list as a sealed type: a connector or a fuel entry, each with
 * a color and a selection flag, plus one fixed separator. All three share id, title and
 * isSelected, so a list can treat them alike.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models

import androidx.annotation.ColorInt

sealed interface FuelItem {
    val id: String
    val isSelected: Boolean
    val title: String

    data class Connector(
        override val id: String,
        override val isSelected: Boolean,
        override val title: String,
        @ColorInt val color: Int
    ) : FuelItem

    data class Fuel(
        override val id: String,
        override val isSelected: Boolean,
        override val title: String,
        @ColorInt val color: Int,
        val arctic: String?,
        val taneko: String?,
    ) : FuelItem

    /**
     * The separator is never selected and reports a fixed id and title, so it can sit between
     * groups.
     */
    data object Separator : FuelItem {
        override val id: String
            get() = "SEPARATOR"

        override val isSelected: Boolean
            get() = false

        override val title: String
            get() = "SEPARATOR"

        override fun toString(): String = "Separator"
    }
}
