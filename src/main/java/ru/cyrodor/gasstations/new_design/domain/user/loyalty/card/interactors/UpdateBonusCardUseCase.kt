/*
 * Forwards a card refresh to repository.updateBonusCard and returns Unit, so callers get no result
 * here.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors

import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository

class UpdateBonusCardUseCase(private val repository: BonusCardRepository) {

    operator fun invoke() {
        return repository.updateBonusCard()
    }
}
