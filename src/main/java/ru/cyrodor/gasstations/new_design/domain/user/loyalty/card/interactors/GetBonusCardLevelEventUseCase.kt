/*
 * Picks the one level message for an amount spent: keep the current level, report a newly reached
 * one, or point at the next upgrade. Every event carries the month after currentMonth, or null
 * when no month is given.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors

import ru.cyrodor.gasstations.new_design.domain.common.date.Month
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCardEvent

class GetBonusCardLevelEventUseCase {

    operator fun invoke(
        spent: Double,
        currentLevel: BonusCard.Level,
        levels: List<BonusCard.Level>,
        currentMonth: Month?
    ): BonusCardEvent.Level? {
        val isNeedToKeepCurrentLevel = isKeepLevel(spent, currentLevel.needToSpend)
        if (isNeedToKeepCurrentLevel) {
            return BonusCardEvent.Level.Keep(
                month = currentMonth?.next(),
                level = currentLevel,
                spend = currentLevel.needToSpend - spent
            )
        }
        // Takes the last level whose threshold is met, so levels must come in rising needToSpend
        // order; e.g. thresholds 0, 5000 and 10000 with 12000 spent give 10000, which is a Reach
        // if the current level is 5000.
        val reachedLevel = getReachedLevel(spent = spent, levels = levels)
        if (reachedLevel != null && reachedLevel != currentLevel) {
            return BonusCardEvent.Level.Reach(
                month = currentMonth?.next(),
                level = reachedLevel
            )
        }
        // Reached only when spent meets the current threshold and no other level is reached; e.g.
        // current 5000, spent 7000 gives an Upgrade to 10000 with 3000 left, and null once no
        // higher threshold exists.
        return getLevelToUpgrade(spent = spent, levels = levels)?.let {
            BonusCardEvent.Level.Upgrade(
                month = currentMonth?.next(),
                level = it,
                spend = it.needToSpend - spent
            )
        }
    }

    private fun getReachedLevel(
        spent: Double,
        levels: List<BonusCard.Level>
    ) = levels.lastOrNull { level ->
        level.needToSpend <= spent
    }

    private fun getLevelToUpgrade(
        spent: Double,
        levels: List<BonusCard.Level>
    ) = levels.firstOrNull { level ->
        level.needToSpend > spent
    }

    private fun isKeepLevel(
        spent: Double,
        needToSpend: Double
    ): Boolean {
        return spent < needToSpend
    }
}
