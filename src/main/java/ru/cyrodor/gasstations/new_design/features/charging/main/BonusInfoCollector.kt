/*
 * Receives bonus card results for ChargingViewModel. A failure sends a ShowError effect whose
 * message comes from the view model's errorDecoder. A success copies the card's bonuses into the
 * order's availableBonuses in the screen state.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard

private class BonusInfoCollector(
    private val viewModel: ChargingViewModel,
) : FlowCollector<Outcome<BonusCard>> {

    override suspend fun emit(value: Outcome<BonusCard>) {
        // Only Failure and Success are handled, and a failure leaves the screen state unchanged.
        when (value) {
            is Outcome.Failure -> {
                viewModel.sendEffect(
                    ChargingContract.Effect.ShowError(
                        viewModel.errorDecoder.getMessage(value.cause)
                    )
                )
            }

            is Outcome.Success -> viewModel._screenState.update { state ->
                state.copy(
                    order = state.order.copy(
                        availableBonuses = value.value.bonuses,
                    )
                )
            }
        }
    }
}
