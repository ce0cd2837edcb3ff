/*
 * Holds only a card's level and its bonus count.
 */
package ru.cyrodor.gasstations.models.card

data class CardLightInfo(
    val level: CardLevel,
    val bonusesCount: Double
)
