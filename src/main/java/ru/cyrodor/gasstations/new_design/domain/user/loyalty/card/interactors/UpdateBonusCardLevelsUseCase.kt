/*
 * Forwards a level refresh to repository.updateLevels and returns Unit, so the caller gets no
 * result.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors

import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository

class UpdateBonusCardLevelsUseCase(private val repository: BonusCardRepository) {

    operator fun invoke() {
        return repository.updateLevels()
    }
}
