/*
 * Current level, optional next level, spent amount and progress percent.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models

data class BonusCardLevelProgress(
    val current: BonusCard.Level,
    val next: BonusCard.Level?,
    val spent: Double,
    val percent: Float
)
