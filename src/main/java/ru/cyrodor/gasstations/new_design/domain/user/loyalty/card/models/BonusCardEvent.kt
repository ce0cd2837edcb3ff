/*
 * Sealed hierarchy of card level events, so a when expression can cover all three cases. Each
 * event carries an optional month and the full Level, and Keep and Upgrade also carry a spend
 * amount.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models

import ru.cyrodor.gasstations.new_design.domain.common.date.Month

sealed interface BonusCardEvent {
    sealed interface Level : BonusCardEvent {
        val month: Month?
        val level: BonusCard.Level

        data class Keep(override val month: Month?, override val level: BonusCard.Level, val spend: Double) : Level
        data class Upgrade(override val month: Month?, override val level: BonusCard.Level, val spend: Double) : Level
        data class Reach(override val month: Month?, override val level: BonusCard.Level) : Level
    }
}
