/*
 * Holds the display strings and corner position for one burning-bonus row.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning.models

data class BurningBonusesItemUi(
    val position: Position,
    val date: String,
    val amount: String,
    val burningSoon: Boolean,
) {
    enum class Position {
        FIRST, MIDDLE, LAST, SOLE
    }
}
