/*
 * Builds the display model for a bonus card by copying bonuses, spending, month and activation
 * state. Currency comes from the first level, and the card number is grouped into space-separated
 * blocks of four characters.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card.mappers

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.features.bonus_card.models.BonusCardUi
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper

/**
 * Mapper from [BonusCard] and [BonusCard.Level] to [BonusCardUi]
 */
class BonusCardMapper : ParametrizedDataMapper<BonusCard, BonusCardUi, List<BonusCard.Level>> {

    /**
     * @param i [BonusCard]
     * @param p list of [BonusCard.Level]
     */
    override fun map(i: BonusCard, p: List<BonusCard.Level>): BonusCardUi {
        // first() throws on an empty list, so callers must pass at least one level.
        val currency = p.first().currency ?: Currency.RUB

        return BonusCardUi(
            number = getDisplayableNumber(i.number),
            bonuses = i.bonuses,
            spent = i.spent,
            currency = currency,
            month = i.month,
            activated = i.activated
        )
    }

    private fun getDisplayableNumber(number: String): String {
        // Numbers of four characters or fewer are returned unchanged. Anything longer yields at
        // least two chunks, so the lastIndex - 1 lookup below is valid.
        if (number.length <= NUMBER_SEGMENT_LENGTH) {
            return number
        }

        // For example, a 10-character number chunks into 4, 4 and 2. The short tail joins its
        // neighbour, giving "abcd efghij".
        var chunks = number.chunked(NUMBER_SEGMENT_LENGTH)
        if (chunks.last().length < NUMBER_SEGMENT_LENGTH) {
            // Short tail is merged into the previous group
            val last = chunks.last()
            val beforeLast = chunks[chunks.lastIndex - 1]
            val head = chunks.dropLast(2)
            chunks = buildList {
                addAll(head)
                add("${beforeLast}$last")
            }
        }

        return chunks.joinToString(" ")
    }

    private companion object {
        const val NUMBER_SEGMENT_LENGTH = 4
    }
}
