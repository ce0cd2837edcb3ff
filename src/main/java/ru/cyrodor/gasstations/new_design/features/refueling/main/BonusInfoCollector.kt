/*
 * Applies a loyalty card result to the refueling screen. A failure becomes an error effect with a
 * decoded message, and a success copies the card's bonuses into the order's availableBonuses.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard

internal class BonusInfoCollector(private val model: RefuelingViewModel) : FlowCollector<Outcome<BonusCard>> {
    override suspend fun emit(value: Outcome<BonusCard>) {
        // On success only the order's availableBonuses changes, and `copy` keeps every other
        // screen and order field.
        when (value) {
            is Outcome.Failure -> model.sendEffect(
                Contract.Effect.ShowError(
                    model.errorDecoder.getMessage(value.cause)
                )
            )

            is Outcome.Success -> model._screenState.update {
                it.copy(
                    order = it.order.copy(
                        availableBonuses = value.value.bonuses
                    )
                )
            }
        }
    }
}
