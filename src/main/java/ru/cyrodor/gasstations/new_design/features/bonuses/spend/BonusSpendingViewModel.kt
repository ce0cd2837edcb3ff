/*
 * Drives a bonus-spending screen: it keeps the latest bonus balance from an observed flow, turns
 * user clicks into state changes or one-off effects, and lets the host set the button and error
 * texts. The balance flow is collected from construction inside viewModelScope, while handleEvent
 * and the two setters all update the same screen state. The not-entered error checks only come
 * into play after setErrorTextRes has set shouldShowBonusNotEnteredError.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.spend

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses.GetObservableBonusesUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent

class BonusSpendingViewModel(
    getObservableBonuses: GetObservableBonusesUseCase,
    private val errorDecoder: ErrorDecoderNew
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Cached copy of the latest successful balance, read by UseAllBonusesClick; it stays 0.0 until
     * the first Success arrives.
     */
    private var totalAvailableBonuses: Double = 0.0

    init {
        // The collection lasts as long as viewModelScope. A Success updates both the cache and the
        // state, a Failure becomes a ShowError effect, and any other outcome is ignored.
        getObservableBonuses().onEach { result ->
            when (result) {
                is Outcome.Success -> {
                    totalAvailableBonuses = result.value
                    _screenState.update { state ->
                        state.copy(totalBonuses = result.value)
                    }
                }

                is Outcome.Failure -> {
                    sendEffect(
                        Contract.Effect.ShowError(errorDecoder.getMessage(result.cause))
                    )
                }

                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    override val initial get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.ConfirmEnteredBonusesClick ->
                processEnteredBonuses(event.bonuses)

            Contract.Event.UseAllBonusesClick -> {
                // toInt truncates the balance, so 152.7 fills the field with "152". The
                // useAllBonuses trigger fires only when the not-entered error is enabled.
                _screenState.update { state ->
                    state.copy(
                        usedBonuses = totalAvailableBonuses.toInt().toString(),
                        useAllBonuses = if (currentState.shouldShowBonusNotEnteredError) SingleEvent(Unit) else null
                    )
                }
            }
        }
    }

    fun setButtonTextRes(@StringRes buttonTextRes: Int) {
        _screenState.update { state ->
            state.copy(
                buttonTextRes = buttonTextRes
            )
        }
    }

    /**
     * Besides storing the text, this turns on the empty-input check used by processEnteredBonuses
     * and by UseAllBonusesClick.
     */
    fun setErrorTextRes(
        @StringRes errorTextRes: Int
    ) {
        _screenState.update { state ->
            state.copy(
                errorTextRes = errorTextRes,
                shouldShowBonusNotEnteredError = true
            )
        }
    }

    private fun processEnteredBonuses(bonuses: String?) {
        // Null, blank or non-numeric text all parse to 0. For example, " 50 " is trimmed to 50
        // and, when the input is not rejected, sent as TransmitBonuses(50).
        val bonusesCount = bonuses?.trim()?.toIntOrNull() ?: 0
        // An empty or non-positive amount triggers the error only when the check is enabled.
        // Otherwise a blank field resets the bonuses instead of sending zero.
        if (bonusesCount <= 0 && currentState.shouldShowBonusNotEnteredError) {
            _screenState.update { state ->
                state.copy(
                    bonusesNotEnteredError = SingleEvent(Unit),
                )
            }
        } else if (bonuses.isNullOrBlank()) {
            sendEffect(Contract.Effect.ResetBonuses)
        } else {
            sendEffect(Contract.Effect.TransmitBonuses(bonusesCount))
        }
    }

    class Factory(
        private val getObservableBonuses: GetObservableBonusesUseCase,
        private val errorDecoder: ErrorDecoderNew
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BonusSpendingViewModel(
                getObservableBonuses = getObservableBonuses,
                errorDecoder = errorDecoder
            ) as T
        }
    }

}
