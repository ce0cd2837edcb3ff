/*
 * Drives the order summary screen by merging three upstream flows into one ScreenState: the order
 * to pay, the rounded bonuses and the selected bank card. The screen observes that state as
 * LiveData, and one-off events such as errors or a successful card payment arrive through a
 * separate channel exposed as a Flow. calculateOrder and payByCard each run one coroutine job at a
 * time, cancelling the previous one before launching. The card collected in init is cached in a
 * field, so payByCard only works after that flow has delivered a non-null card.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.features.goods.presentation.screens.summary.models.ScreenState
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController
import ru.cyrodor.gasstations.features.payment.domain.models.PaymentMethod
import ru.cyrodor.gasstations.features.user.domain.loyalty.interactors.GetRoundedBonusesUseCase
import ru.cyrodor.gasstations.features.user.domain.payment.methods.interactors.GetSelectedBankCardUseCase
import ru.cyrodor.gasstations.features.user.domain.payment.methods.interactors.UpdateBankCardsUseCase
import ru.cyrodor.gasstations.features.user.domain.payment.methods.models.BankCard
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage

class OrderSummaryViewModel(
    getBonuses: GetRoundedBonusesUseCase,
    getSelectedBankCard: GetSelectedBankCardUseCase,
    private val orderController: OrderController,
    private val updateBankCards: UpdateBankCardsUseCase,
) : ViewModel() {

    /**
     * The initial state holds only the shop number and address, and the collectors started in init
     * fill in the rest.
     */
    private val _screenState = MutableStateFlow(
        ScreenState(
            objectNumber = orderController.shop.number,
            objectAddress = orderController.shop.address,
        )
    )
    /**
     * asLiveData collects the state flow only while the LiveData has active observers, and it
     * delivers the latest ScreenState to each new observer.
     */
    val screenState: LiveData<ScreenState> = _screenState.asLiveData()

    /**
     * An unlimited channel is paired with trySend, which never suspends: an effect is kept
     * until a collector receives it.
     */
    private val _sideEffect = Channel<SideEffect>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each effect to just one collector, and the effect is consumed once it is
     * received.
     */
    val sideEffect: Flow<SideEffect> = _sideEffect.receiveAsFlow()

    /**
     * These keep the running calculation and payment jobs so that a repeated call can cancel the
     * earlier one.
     */
    private var calcOrderJob: Job? = null
    private var payJob: Job? = null

    /**
     * This field is written by the getSelectedBankCard collector and read by payByCard, and it
     * stays null until the flow emits a card.
     */
    private var selectedBankCard: BankCard? = null

    init {

        orderController.orderToPay
            .onEach { orderToPay ->
                // total is the amount to pay plus the bonuses spent on it
                val total = orderToPay.amountForPay?.plus(orderToPay.bonuses)
                // For example, an amountForPay of 500 and bonuses of 100 give a goodsCost of 600
                // and an amountToPay of 500, while a null amountForPay leaves both of them null.
                _screenState.update {
                    it.copy(
                        usedBonuses = orderToPay.bonuses,
                        goodsCost = total,
                        amountToPay = orderToPay.amountForPay,
                    )
                }
            }
            .launchIn(viewModelScope)

        getBonuses()
            .onEach { bonuses -> _screenState.update { it.copy(availableBonuses = bonuses) } }
            .launchIn(viewModelScope)

        getSelectedBankCard()
            .onEach { bc ->
                selectedBankCard = bc
                // A null card is shown as an empty card number, and the cached field is set to
                // null as well.
                _screenState.update { it.copy(usedBankCardNumber = bc?.number ?: "") }
            }
            .launchIn(viewModelScope)
    }

    /**
     * This toggles isCalculating around orderController.calculate and reports a failure as a
     * ShowError effect decoded by ErrorDecoder.
     */
    fun calculateOrder() {
        calcOrderJob?.cancel()
        calcOrderJob = viewModelScope.launch {

            _screenState.update { it.copy(isCalculating = true) }
            // calculate returns a Result, so the also block clears isCalculating on both success
            // and failure before any error is sent.
            orderController.calculate()
                .also {
                    _screenState.update { it.copy(isCalculating = false) }
                }.onFailure { error ->
                    _sideEffect.trySend(SideEffect.ShowError(ErrorDecoder.getMessage(error)))
                }
        }
    }

    /**
     * This only triggers the refresh; the new selection reaches the screen through the
     * getSelectedBankCard flow collected in init.
     */
    fun updateBankCardList() {
        updateBankCards()
    }

    fun payByCard() {

        val bc = selectedBankCard
        // When no card has been cached yet, this asks the user to pick a payment method and does
        // not start a job.
        if (bc == null) {
            _sideEffect.trySend(
                SideEffect.ShowError(
                    ErrorMessage.Resource(R.string.fuel_payment_final_select_payment_method)
                )
            )
            return
        }

        payJob?.cancel()
        payJob = viewModelScope.launch {
            _screenState.update { it.copy(isPaymentProcessing = true) }
            // The order is created with the token of the card captured before the launch, not with
            // the field's value at the time of the call.
            orderController.create(PaymentMethod.BankCard(token = bc.token))
                .also {
                    _screenState.update { it.copy(isPaymentProcessing = false) }
                }.onSuccess { order ->

                    val se = order.cardPaymentResult
                        ?.takeIf { it.isSucceeded == true }
                        ?.let { SideEffect.Stateless.PAYMENT_BY_CARD_SUCCEEDED }
                        ?: SideEffect.ShowError(
                            ErrorMessage.Text(
                                order.cardPaymentResult?.message ?: ""
                            )
                        )

                    // The success effect is sent only when cardPaymentResult exists and its
                    // isSucceeded is true; a missing result or any other flag sends ShowError
                    // carrying the result's message, or an empty text when there is none.
                    _sideEffect.trySend(se)
                }.onFailure { error ->
                    _sideEffect.trySend(SideEffect.ShowError(ErrorDecoder.getMessage(error)))
                }
        }
    }

    /**
     * This builds an OrderSummaryViewModel for whatever class is requested and casts it to T,
     * passing the injected dependencies through.
     */
    class Factory(
        private val orderController: OrderController,
        private val getBonuses: GetRoundedBonusesUseCase,
        private val getSelectedBankCard: GetSelectedBankCardUseCase,
        private val updateBankCards: UpdateBankCardsUseCase,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return OrderSummaryViewModel(
                orderController = orderController,
                getBonuses = getBonuses,
                getSelectedBankCard = getSelectedBankCard,
                updateBankCards = updateBankCards,
            ) as T
        }
    }

    /**
     * Stateless holds events that need no data, and ShowError carries the message that the screen
     * should display.
     */
    sealed interface SideEffect {
        enum class Stateless : SideEffect {
            PAYMENT_BY_CARD_SUCCEEDED
        }

        data class ShowError(val error: ErrorMessage) : SideEffect
    }
}
