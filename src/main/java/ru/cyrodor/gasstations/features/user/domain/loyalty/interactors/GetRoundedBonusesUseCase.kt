/*
 * Turns the loyalty card flow into a flow of whole bonus points. It emits 0 for every null or
 * inactive card.
 */
package ru.cyrodor.gasstations.features.user.domain.loyalty.interactors

import kotlin.math.floor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

import ru.cyrodor.gasstations.features.user.domain.loyalty.LoyaltyCardRepository

class GetRoundedBonusesUseCase(private val repository: LoyaltyCardRepository) {

    operator fun invoke(): Flow<Int> {
        return repository.getLoyaltyCard().transformLatest {
            emit(
                when {
                    // Rounds down, so 12.9 bonuses become 12.
                    it != null && it.isActive() -> floor(it.bonusCount).toInt()
                    else -> 0
                }
            )
        }
    }
}
