/*
 * Triggers the repository's burning-bonus update and returns whatever that call returns.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses

import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository

class UpdateBurningBonusesUseCase(private val repository: BonusCardRepository) {
    operator fun invoke() = repository.updateBurningBonuses()
}
