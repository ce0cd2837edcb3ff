/*
 * Passes through the repository's stream of bonus balances wrapped in Outcome, with no mapping or
 * error handling of its own.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository

class GetObservableBonusesUseCase(private val repository: BonusCardRepository) {
    operator fun invoke(): Flow<Outcome<Double>> = repository.getObservableBonuses()
}
