/*
 * Keeps the state of the promo code home screen: both BackClick and CloseClick close the flow.
 * processNavigation switches button visibility by flow step: Enter shows back and hides close, and
 * Success shows close and hides back.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code

import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.promo_code.navigation.PromoCodeFlowScreen

internal class PromoCodeHomeViewModel(
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {
    override val initial get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.BackClick -> sendEffect(Contract.Effect.CloseFlow)
            is Contract.Event.CloseClick -> sendEffect(Contract.Effect.CloseFlow)
        }
    }

    fun processNavigation(flowScreen: PromoCodeFlowScreen) {
        // The when has no else branch, so adding a new PromoCodeFlowScreen type forces a decision
        // here.
        val isEnter = when (flowScreen) {
            PromoCodeFlowScreen.Enter -> true
            is PromoCodeFlowScreen.Success -> false
        }

        _screenState.update {
            it.copy(
                isBackNavigationAvailable = isEnter,
                isCloseAvailable = !isEnter
            )
        }
    }
}
