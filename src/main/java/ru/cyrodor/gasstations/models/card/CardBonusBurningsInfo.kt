/*
 * Totals the bonuses of the burnings that are due soon, judged once at construction, and exposes
 * whether that total is positive along with its formatted form.
 */
package ru.cyrodor.gasstations.models.card

import ru.cyrodor.gasstations.extensions.toStringAsSum

data class CardBonusBurningsInfo(
    val burningSoon: Double
) {

    /**
     * An empty list, or one where nothing is due soon, sums to 0, so hasBurningSoonBonuses is
     * false.
     */
    constructor(bonusBurnings: List<CardBonusBurning>) : this(
        burningSoon = bonusBurnings
            .filter(CardBonusBurning::isBurningSoon)
            .sumOf(CardBonusBurning::bonuses)
    )

    val hasBurningSoonBonuses: Boolean
        get() = burningSoon > 0

    val burningSoonFormatted: String
        get() = burningSoon.toStringAsSum()
}
