/*
 * Hands callers the repository's burning-bonus list stream unchanged, so every success or failure
 * reaches the collector as the repository emitted it.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.bonuses.BurningBonuses

class GetBurningBonusesUseCase(private val repository: BonusCardRepository) {
    operator fun invoke(): Flow<Outcome<List<BurningBonuses>>> = repository.getBurningBonuses()
}
