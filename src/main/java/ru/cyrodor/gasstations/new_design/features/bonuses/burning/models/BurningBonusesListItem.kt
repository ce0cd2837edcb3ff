/*
 * Lets one list hold rows of two kinds: a date string or a bonus row.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning.models

sealed class BurningBonusesListItem {
    class Date(val date: String) : BurningBonusesListItem()
    class Bonuses(val bonuses: BurningBonusesItemUi) : BurningBonusesListItem()
}
