/*
 * Holds the bank card selection state. It mirrors the repository's payment method stream into a
 * list of card rows with a trailing add-card row, and tracks the chosen card token separately from
 * the repository's current flag. It also turns Contract events into state updates or effects.
 * Tapping a card only moves the selection marker locally; confirming writes the chosen card back
 * through repository.update and always emits ProceedWithSelectedBankCard. Adding a card fetches
 * the addition form asynchronously and emits either the form or a decoded error.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.payment_methods.selection.models.BankCardListItem
import ru.cyrodor.gasstations.presentation.R

class BankCardSelectionViewModel(
    private val repository: PaymentMethodRepository,
    private val errorDecoder: ErrorDecoderNew
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Kept so that a repeated add-card request cancels the earlier fetch instead of running beside
     * it.
     */
    private var loadBankCardAdditionJob: Job? = null
    /**
     * The token the user picked. It is reset to the repository's current card on every successful
     * emission, so a fresh list overrides a tap that was never confirmed.
     */
    private var selectedBankCardToken: String? = null

    /**
     * Domain copies of the cards from the latest emission. Confirmation uses them to map the
     * selected token back to a PaymentMethod.BankCard.
     */
    private val bankCards: MutableList<PaymentMethod.BankCard> = mutableListOf()

    init {
        repository.getObservablePaymentMethods().onEach { paymentMethodsOutcome ->
            when (paymentMethodsOutcome) {
                is Outcome.Success -> {
                    bankCards.run {
                        // The list is replaced rather than merged, so cards removed upstream
                        // disappear here as well.
                        clear()
                        addAll(paymentMethodsOutcome.value.filterIsInstance<PaymentMethod.BankCard>())
                    }
                    // If several cards are marked current, the last one wins; if none is, nothing
                    // is selected.
                    selectedBankCardToken = bankCards.findLast { it.isCurrent }?.token
                    _screenState.update { state ->
                        state.copy(
                            bankCards = bankCards.map { bankCard ->
                                BankCardListItem.BankCard(
                                    token = bankCard.token,
                                    number = bankCard.number,
                                    isSelected = bankCard.isCurrent,
                                    iconRes = when (bankCard.type) {
                                        PaymentMethod.BankCard.Type.VISA -> R.drawable.ic_payment_method_visa_white
                                        PaymentMethod.BankCard.Type.MASTERCARD -> R.drawable.ic_payment_method_master_card_white
                                        PaymentMethod.BankCard.Type.MIR -> R.drawable.ic_payment_method_mir_white
                                        null -> R.drawable.ic_payment_method_default_white
                                    }
                                )
                            } + BankCardListItem.AddBankCard
                        )
                    }
                }
                is Outcome.Failure -> Unit
            }
        }.launchIn(viewModelScope)
        // Subscribe the bank cards list then refresh it.
        repository.refresh()
    }

    /**
     * The getter builds a fresh default State on each read.
     */
    override val initial: Contract.State get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.AddBankCard -> loadBankCardAdditionForm()
            is Contract.Event.BankCardSelect -> {
                selectedBankCardToken = event.bankCard.token
                // Before the first successful load bankCards is null, so the token changes but no
                // rows are updated.
                currentState.bankCards?.let { bankCards ->
                    _screenState.update { state ->
                        state.copy(
                            bankCards = bankCards.map {
                                // Rows are re-flagged by token. For example, picking token B while
                                // A is selected clears A's isSelected and sets B's, and the
                                // add-card row passes through unchanged.
                                if (it is BankCardListItem.BankCard) {
                                    it.copy(isSelected = it.token == selectedBankCardToken)
                                } else {
                                    it
                                }
                            }
                        )
                    }
                }
            }
            Contract.Event.ConfirmSelectedBankCard -> {
                val selectedBankCard = bankCards.findLast { bankCard ->
                    bankCard.token == selectedBankCardToken
                }
                // If there is no selection, or the token is no longer in the list, nothing is
                // written, but the proceed effect below is still sent.
                if (selectedBankCard != null) {
                    repository.update(selectedBankCard)
                }
                sendEffect(Contract.Effect.ProceedWithSelectedBankCard)
            }
        }
    }

    private fun loadBankCardAdditionForm() {
        loadBankCardAdditionJob?.cancel()
        loadBankCardAdditionJob = viewModelScope.launch {
            // isLoading wraps the suspend call, so the progress indicator shows only while the
            // form is being fetched.
            _screenState.update { it.copy(isLoading = true) }
            val outcome = repository.getAdditionForm()
            _screenState.update { it.copy(isLoading = false) }
            if (outcome is Outcome.Success) {
                sendEffect(Contract.Effect.ShowAdditionForm(outcome.value))
            } else if (outcome is Outcome.Failure) {
                sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
            }
        }
    }

    class Factory(
        private val repository: PaymentMethodRepository,
        private val errorDecoder: ErrorDecoderNew
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Every request yields this view model, and the cast to T is unchecked, which is why
            // the warning is suppressed.
            @Suppress("UNCHECKED_CAST")
            return BankCardSelectionViewModel(
                repository = repository,
                errorDecoder = errorDecoder
            ) as T
        }

    }

}
