/*
 * Turns an apply click into a promo code request and reports the result to the screen. The loading
 * flag is set right away, the use case runs in viewModelScope, and on success or failure the flag
 * is cleared before a one-shot effect is sent. A failure carries the message the decoder gives for
 * its cause, and a success carries the typed code with the returned value. Factory builds the view
 * model from its two dependencies.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code.enter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.promo_code.interactors.ApplyPromoCodeUseCase
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel

class PromoCodeEnterViewModel(
    private val applyPromoCode: ApplyPromoCodeUseCase,
    private val errorDecoder: ErrorDecoder,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * A getter, so each read builds a new default State.
     */
    override val initial get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.ApplyClick -> applyCode(event.code)
        }
    }

    private fun applyCode(code: String) {
        // Set before the coroutine starts, so the screen's overlay shows while the request runs.
        _screenState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val outcome = applyPromoCode(code)) {
                is Outcome.Failure -> {
                    // Both branches clear loading before sending their effect, so the overlay is
                    // gone by the time the message is shown.
                    _screenState.update { it.copy(isLoading = false) }
                    sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }

                is Outcome.Success -> {
                    _screenState.update { it.copy(isLoading = false) }
                    sendEffect(Contract.Effect.ShowSuccess(code, outcome.value))
                }
            }
        }
    }

    class Factory(
        private val applyPromoCode: ApplyPromoCodeUseCase,
        private val errorDecoder: ErrorDecoder,
    ) : ViewModelProvider.Factory {
        /**
         * Always returns this view model, whatever class is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PromoCodeEnterViewModel(
                applyPromoCode = applyPromoCode,
                errorDecoder = errorDecoder,
            ) as T
        }
    }
}
