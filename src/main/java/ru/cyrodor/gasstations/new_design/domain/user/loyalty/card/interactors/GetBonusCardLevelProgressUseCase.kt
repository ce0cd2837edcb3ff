/*
 * Builds progress-bar data for a card, measured toward the next level by discount. A VIP card gets
 * a full bar built from its own discount. Any other card is looked up by key in the sorted list,
 * and null is returned when its level is missing.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCardLevelProgress

class GetBonusCardLevelProgressUseCase {

    operator fun invoke(
        card: BonusCard,
        levelsSortedByDiscount: List<BonusCard.Level>
    ): BonusCardLevelProgress? {
        if (card.level == BonusCard.Level.Key.VIP) {
            val vipLevel = BonusCard.Level(
                key = BonusCard.Level.Key.VIP,
                discount = card.discount,
                needToSpend = 0.0,
                currency = levelsSortedByDiscount.firstOrNull()?.currency ?: Currency.RUB
            )
            return BonusCardLevelProgress(
                current = vipLevel,
                next = null,
                spent = card.spent,
                percent = MAX_PERCENT
            )
        }
        val currentDiscountLevel = levelsSortedByDiscount.find {
            level -> card.level == level.key
        } ?: return null
        // Relies on ascending discount order, so find returns the nearest higher level, or null at
        // the top level.
        val nextDiscountLevel = levelsSortedByDiscount.find {
            level -> level.discount > currentDiscountLevel.discount
        }
        // Share of the gap covered: current 5000, next 10000 and spent 7500 give (2500 / 5000) *
        // 100 = 50; with no next level, VIP_MAX_SPEND is the upper bound.
        val percent = ((card.spent - currentDiscountLevel.needToSpend) / ((nextDiscountLevel?.needToSpend ?: VIP_MAX_SPEND) - currentDiscountLevel.needToSpend) * MAX_PERCENT).toFloat()
        return BonusCardLevelProgress(
            current = currentDiscountLevel,
            next = nextDiscountLevel,
            spent = card.spent,
            percent = percent
        )
    }

    companion object {

        private const val MAX_PERCENT = 100f

        private const val VIP_MAX_SPEND = 100000.0

    }
}
