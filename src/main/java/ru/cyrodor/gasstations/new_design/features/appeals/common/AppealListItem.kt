/*
 * Pairs an appeal's id and title with an icon resource value for showing the appeal in a list.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.common

data class AppealListItem(
    val id: String,
    val title: String,
    val statusIcon: Int,
)
