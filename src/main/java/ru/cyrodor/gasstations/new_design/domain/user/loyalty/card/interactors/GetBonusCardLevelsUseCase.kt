/*
 * Passes the repository's level flow through unchanged, in whatever order it arrives;
 * GetBonusCardLevelsSortedByDiscountPercentUseCase provides the sorted variant.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard

class GetBonusCardLevelsUseCase(private val repository: BonusCardRepository) {

    operator fun invoke(): Flow<List<BonusCard.Level>> {
        return repository.getLevels()
    }
}
