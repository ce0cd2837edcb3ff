/*
 * Pairs the row list with the burn-soon amount as a CharSequence.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning.models

data class BurningBonusesUi(
    val bonuses: List<BurningBonusesListItem>,
    val burnSoonAmount: CharSequence,
)
