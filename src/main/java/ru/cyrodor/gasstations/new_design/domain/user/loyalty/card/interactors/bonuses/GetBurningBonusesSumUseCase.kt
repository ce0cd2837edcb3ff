/*
 * Turns the repository's stream of burning-bonus lists into a stream of summed quantities due
 * within a day threshold. Failures pass through with their cause unchanged, and an empty list
 * yields 0.0 without reading the clock.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository

class GetBurningBonusesSumUseCase(private val repository: BonusCardRepository) {

    operator fun invoke(threshold: Int): Flow<Outcome<Double>> = repository.getBurningBonuses().transformLatest { outcome ->
        emit(when (outcome) {
            is Outcome.Success -> {
                val sum = if (outcome.value.isEmpty()) 0.0 else {
                    val now = System.currentTimeMillis()
                    outcome.value.asSequence()
                        .filter {
                            // toDays truncates toward zero, so an entry 3.9 days ahead counts as 3
                            // and passes a threshold of 3. Entries already past give negative
                            // days, so they always pass.
                            val days = TimeUnit.MILLISECONDS.toDays(it.date - now)
                            days <= threshold
                        }
                        .sumOf { it.quantity }
                }
                Outcome.Success(sum)
            }
            is Outcome.Failure -> Outcome.Failure(outcome.cause)
        })
    }

}
