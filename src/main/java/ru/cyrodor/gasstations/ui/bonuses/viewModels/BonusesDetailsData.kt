/*
 * Pairs an optional card with its optional level info list, both defaulting to null.
 */
package ru.cyrodor.gasstations.ui.bonuses.viewModels

import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardLevelInfo

data class BonusesDetailsData (
    val levelsInfo: List<CardLevelInfo>? = null,
    val card:Card?=null
)
