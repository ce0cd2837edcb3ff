/*
 * Loads the bonus card and its burning bonuses into screen state by combining two use-case flows
 * for the life of the ViewModel. A loading flag is set before the card flow's first emission. Once
 * both flows have emitted, each new pair is either mapped into Contract.State or, on failure,
 * clears loading and sends a ShowError effect. updateBonuses triggers both update use cases, and
 * Factory builds the ViewModel from the same dependencies.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses.GetBurningBonusesUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses.UpdateBurningBonusesUseCase
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.mappers.BurningBonusesMapper
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel

class BurningBonusesViewModel(
    getBonusCard: GetBonusCardUseCase,
    getBurningBonuses: GetBurningBonusesUseCase,
    private val updateBurningBonuses: UpdateBurningBonusesUseCase,
    private val updateBonusCard: UpdateBonusCardUseCase,
    private val burningBonusesMapper: BurningBonusesMapper,
    private val errorDecoder: ErrorDecoderNew
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    init {
        // combine emits only after both flows have produced a value, then again on each emission
        // from either flow, always pairing the latest value from each.
        combine(
            getBonusCard().onStart { _screenState.update { it.copy(isLoading = true) } },
            getBurningBonuses()
        ) { cardOutcome, burningBonusesOutcome ->
            when {
                // Both outcomes must succeed; the mapper gets the burning-bonuses value together
                // with the card's bonuses.
                cardOutcome is Outcome.Success && burningBonusesOutcome is Outcome.Success -> {
                    _screenState.update {
                        it.copy(
                            isLoading = false,
                            bonuses = burningBonusesMapper.map(
                                burningBonusesOutcome.value,
                                cardOutcome.value.bonuses
                            )
                        )
                    }
                }
                // A card failure is checked before a burning-bonuses failure, so when both fail
                // only the card error is sent.
                cardOutcome is Outcome.Failure -> {
                    _screenState.update { it.copy(isLoading = false) }
                    _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(cardOutcome.cause)))
                }
                burningBonusesOutcome is Outcome.Failure -> {
                    _screenState.update { it.copy(isLoading = false) }
                    _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(burningBonusesOutcome.cause)))
                }
                else -> Unit
            }
        }
            .launchIn(viewModelScope)
    }

    override val initial: Contract.State
        get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            // A back click changes no state here.
            Contract.Event.BACK_CLICK -> Unit
        }
    }

    /**
     * Calls the burning-bonuses update first, then the card update; neither call's result is used
     * here.
     */
    fun updateBonuses() {
        updateBurningBonuses()
        updateBonusCard()
    }

    class Factory(
        private val getBonusCard: GetBonusCardUseCase,
        private val getBurningBonusesUseCase: GetBurningBonusesUseCase,
        private val updateBurningBonuses: UpdateBurningBonusesUseCase,
        private val updateBonusCard: UpdateBonusCardUseCase,
        private val burningBonusesMapper: BurningBonusesMapper,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is not checked: the factory always builds BurningBonusesViewModel, so it must
         * only be asked for that class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BurningBonusesViewModel(
                getBonusCard,
                getBurningBonusesUseCase,
                updateBurningBonuses,
                updateBonusCard,
                burningBonusesMapper,
                errorDecoder
            ) as T
        }
    }
}
