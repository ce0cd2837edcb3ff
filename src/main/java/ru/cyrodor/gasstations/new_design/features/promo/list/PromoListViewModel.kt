/*
 * Loads the promos once, in init, on viewModelScope, and maps each domain item to a PromoUi in the
 * screen state. A failure becomes a ShowError effect with the message from errorDecoder. Screen
 * events only produce one-shot effects: back navigates back, and a promo tap opens that promo's
 * stories by id. Factory builds the ViewModel from its two dependencies for ViewModelProvider.
 */
package ru.cyrodor.gasstations.new_design.features.promo.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.interactor.GetPromoListUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.promo.common.PromoUi

/**
 * Loads the promo list once when created.
 */
class PromoListViewModel(
    private val getPromoList: GetPromoListUseCase,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    override val initial: Contract.State
        get() = Contract.State()

    /**
     * Runs once per ViewModel instance, so configuration changes that keep the ViewModel do not
     * reload. The load is cancelled if the ViewModel is cleared first.
     */
    init {
        viewModelScope.launch {
            // On failure the state is left as it was and only the error effect is sent.
            when (val outcome = getPromoList()) {
                is Outcome.Success -> _screenState.update { state ->
                    state.copy(promos = outcome.value.map { PromoUi(id = it.id, title = it.title, imgUrl = it.imgUrl) })
                }

                is Outcome.Failure -> sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
            }
        }
    }

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.BackClick -> sendEffect(Contract.Effect.NavigateBack)
            is Contract.Event.PromoClick -> sendEffect(Contract.Effect.ShowPromoStories(event.id))
        }
    }

    class Factory(
        private val getPromoListUseCase: GetPromoListUseCase,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        /**
         * The cast is unchecked: whatever modelClass is requested, this factory returns a
         * PromoListViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PromoListViewModel(getPromoListUseCase, errorDecoder) as T
    }
}
