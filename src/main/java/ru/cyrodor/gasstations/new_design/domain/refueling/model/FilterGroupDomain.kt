/*
 * Holds a filter group's nullable title and a required ordinal.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

data class FilterGroupDomain(
    val title: String?,
    val ordinal: Int
)
