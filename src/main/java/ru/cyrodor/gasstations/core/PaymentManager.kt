/*
 * Holds the user's bank cards and chosen payment method as app-wide flows. updateBankCardList
 * fetches cards on a background scope and publishes loading, data or error states.
 * processBankCards then replaces the list and reconciles the selection. Every selection change
 * goes through updatePaymentMethod, which also saves it to KeyStoreManager so a fresh start can
 * restore it.
 */
package ru.cyrodor.gasstations.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.models.pay.BankCard
import ru.cyrodor.gasstations.models.pay.PaymentMethod
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

object PaymentManager {

    private val BANK_CARDS = MutableStateFlow<List<BankCard>>(emptyList())
    private val SELECTED_PAYMENT_METHOD = MutableStateFlow<PaymentMethod?>(null)
    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope, so later updateBankCardList
     * calls still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val payRepository = RepositoryProvider.providePayRepository()

    /**
     * A derived flow, not a StateFlow: each card is wrapped as PaymentMethod.Card, so SBP never
     * appears in this list.
     */
    val paymentMethods = BANK_CARDS.map { bankCards ->
        bankCards.map { PaymentMethod.Card(it) }
    }

    internal val PAYMENT_METHODS_LOADING_STATE = MutableStateFlow<LoadingDataState>(
        LoadingDataState.Data
    )
    val paymentMethodsLoadingState = PAYMENT_METHODS_LOADING_STATE.asStateFlow()

    val selectedPaymentMethod = SELECTED_PAYMENT_METHOD.asStateFlow()

    fun updateBankCardList() {
        scope.launch {
            PAYMENT_METHODS_LOADING_STATE.value = LoadingDataState.IsLoading
            val response = payRepository.getBankCardList()
            if (response is ApiResponse.Success) {
                processBankCards(response.data)
            } else if (response is ApiResponse.Error) {
                PAYMENT_METHODS_LOADING_STATE.value = LoadingDataState.Error(response.throwable)
            }
        }
    }

    fun updatePaymentMethod(paymentMethod: PaymentMethod?) {
        SELECTED_PAYMENT_METHOD.value = paymentMethod
        KeyStoreManager.selectedPaymentMethod = paymentMethod
    }

    private fun processBankCards(bankCards: List<BankCard>) {
        val cachedBankCards = BANK_CARDS.value
        // The old list is read before this so its tokens can still be compared once the new list
        // replaces it.
        BANK_CARDS.tryEmit(bankCards)
        PAYMENT_METHODS_LOADING_STATE.value = LoadingDataState.Data
        val savedSelectedPaymentMethod = KeyStoreManager.selectedPaymentMethod
        // The saved choice is restored only while nothing is selected in memory, for example on
        // the first load after start. A saved card is matched by token, and no match leaves the
        // selection empty. A saved SBP is not restored here.
        if (savedSelectedPaymentMethod != null && SELECTED_PAYMENT_METHOD.value == null) {
            when (savedSelectedPaymentMethod) {
                is PaymentMethod.Card -> {
                    val newSelectedBankCard = bankCards.findLast { bankCard ->
                        bankCard.token == savedSelectedPaymentMethod.bankCard.token
                    }
                    if (newSelectedBankCard != null) {
                        updatePaymentMethod(PaymentMethod.Card(newSelectedBankCard))
                    }
                }
                is PaymentMethod.SBP -> {}
            }
        } else if (cachedBankCards.size != bankCards.size) {
            // Prefer a newly added card, otherwise fall back to the last one
            val cachedBankCardsTokens = cachedBankCards.map { it.token }
            // Example: cached tokens [a, b] and new [a, b, c] selects c. After deleting b, new [a]
            // has no new token, so the last card a is chosen. An empty new list clears the
            // selection.
            val updatedBankCard = bankCards.findLast { bankCard ->
                !cachedBankCardsTokens.contains(bankCard.token)
            } ?: bankCards.lastOrNull()
            if (updatedBankCard != null) {
                updatePaymentMethod(PaymentMethod.Card(updatedBankCard))
            } else {
                updatePaymentMethod(null)
            }
        }
    }
}
