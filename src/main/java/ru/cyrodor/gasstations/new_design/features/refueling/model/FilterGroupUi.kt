/*
 * Pairs an optional filter group title with an integer ordinal.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

data class FilterGroupUi(
    val title: String?,
    val ordinal: Int
)
