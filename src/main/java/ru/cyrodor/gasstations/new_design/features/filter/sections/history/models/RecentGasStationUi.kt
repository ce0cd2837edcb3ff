/*
 * Immutable row data for one recent gas station; id keys list diffs.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.history.models

data class RecentGasStationUi(
    val id: String,
    val number: Int,
    val address: String,
)
