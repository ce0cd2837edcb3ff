/*
 * Holds a bonus quantity as a Double together with a Long date.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.bonuses

class BurningBonuses(
    val date: Long,
    val quantity: Double,
)
