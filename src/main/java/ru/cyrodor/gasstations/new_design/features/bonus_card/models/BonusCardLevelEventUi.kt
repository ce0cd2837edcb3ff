/*
 * Carries a level event's display text and whether the platinum level was reached.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card.models

data class BonusCardLevelEventUi(
    val description: CharSequence,
    val isPlatinumLevelReached: Boolean
)
