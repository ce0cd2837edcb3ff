/*
 * Returns repository.getBonusCard() as is and adds no logic; refreshing the card is a separate
 * call, made through UpdateBonusCardUseCase.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard

class GetBonusCardUseCase(private val repository: BonusCardRepository) {

    operator fun invoke(): Flow<Outcome<BonusCard>> {
        return repository.getBonusCard()
    }
}
