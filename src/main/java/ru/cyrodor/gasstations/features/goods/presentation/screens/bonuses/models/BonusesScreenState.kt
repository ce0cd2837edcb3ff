/*
 * State of the bonuses screen: the used amount as text and the available amount as an integer.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.bonuses.models

data class BonusesScreenState(
    val usedBonuses: String = "",
    val availableBonuses: Int = 0,
)
