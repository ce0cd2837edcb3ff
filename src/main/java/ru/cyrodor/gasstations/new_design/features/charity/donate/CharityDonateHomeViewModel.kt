/*
 * Holds the donation overlay's state, which is whether back is offered and whether a donation is
 * being sent. Back taps become a back effect. The flow's current step decides whether back is
 * shown. A donation runs through the use case, and its outcome becomes either the success and
 * refresh effects or an error effect.
 */
package ru.cyrodor.gasstations.new_design.features.charity.donate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.charity.interactors.DonateUseCase
import ru.cyrodor.gasstations.new_design.features.charity.donate.navigation.CharityDonateFlowScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel

class CharityDonateHomeViewModel(
    private val donate: DonateUseCase,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * The getter builds a new default state on every read.
     */
    override val initial: Contract.State
        get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            // Back is not handled here; the host reacts to the effect.
            Contract.Event.BackClick -> sendEffect(Contract.Effect.NavigateBack)
        }
    }

    /**
     * Back is offered while bonuses are entered; the success step has its own button.
     */
    fun processNavigation(flowScreen: CharityDonateFlowScreen) {
        _screenState.update {
            it.copy(isBackNavigationAvailable = flowScreen is CharityDonateFlowScreen.BonusSpending)
        }
    }

    /**
     * On success the flow moves to the success step and the charity data is refreshed.
     */
    fun donateBonuses(bonuses: Int, personId: Int) {
        // Loading is set before the coroutine starts, so the progress cover appears at once.
        _screenState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // The use case takes the person id first and the bonuses second, the reverse of this
            // method's parameters.
            when (val outcome = donate(personId, bonuses)) {
                is Outcome.Success -> {
                    // The success step receives the donated amount, and DonateComplete is sent
                    // after it.
                    sendEffect(Contract.Effect.NavigateToSuccess(bonuses))
                    sendEffect(Contract.Effect.DonateComplete)
                }

                is Outcome.Failure -> sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
            }
            // This runs after either outcome, so the cover is hidden after a failure as well.
            _screenState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Supplies the use case and error decoder; it returns this view model whatever class is asked
     * for.
     */
    class Factory(
        private val donate: DonateUseCase,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CharityDonateHomeViewModel(donate, errorDecoder) as T
    }
}
