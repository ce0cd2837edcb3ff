/*
 * Backs the goods order summary screen by merging three streams into one screen state: the bonus
 * card balance, the saved payment methods and the draft order held by OrderController. Fields
 * shared between the collectors (available bonuses, the last draft order, the bonus toggle, the
 * selected card token) let a later emission in one stream recompute state from values set by
 * another. For example, a new bonus balance re-applies the write-off cap to the last draft order.
 * Screen events become navigation, instruction or payment effects. The bonus toggle instead
 * changes the write-off on the controller and starts a recalculation, whose new draft order comes
 * back through the draftOrder stream.
 */
package ru.cyrodor.gasstations.new_design.features.goods.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.instruction.GetInstructionUseCase
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionScenario
import ru.cyrodor.gasstations.new_design.domain.order.interactors.OrderController
import ru.cyrodor.gasstations.new_design.domain.order.models.create.DraftOrder
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.ObserveBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.ObservePaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.RefreshPaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowScreen
import ru.cyrodor.gasstations.new_design.features.instruction.models.InstructionContent
import ru.cyrodor.gasstations.new_design.features.instruction.models.toUi
import ru.cyrodor.gasstations.presentation.R

class OrderSummaryViewModel(
    private val orderController: OrderController,
    observeBonusCard: ObserveBonusCardUseCase,
    observePaymentMethods: ObservePaymentMethodsUseCase,
    refreshPaymentMethods: RefreshPaymentMethodsUseCase,
    private val getInstructions: GetInstructionUseCase,
) : BaseMviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Holds only the latest calculate call; each new request cancels it first, so an older
     * calculation is not left running alongside the newer one.
     */
    private var calculateJob: Job? = null
    /**
     * Set only when the current payment method is a bank card; PayByCardClick shows an error
     * instead of paying while this is null.
     */
    private var selectedBankCardToken: String? = null
    private var useBonuses: Boolean = false
    /**
     * Starts at zero, so until the bonus card emits, any positive write-off on the draft order is
     * capped down to zero in updateDraftOrderState.
     */
    private var totalAvailableBonuses: BigDecimal = BigDecimal.ZERO
    /**
     * Kept so that a bonus card emission arriving after the order can re-run updateDraftOrderState
     * against the new balance.
     */
    private var lastDraftOrder: DraftOrder? = null

    /**
     * Computed once, on the first InstructionsClick, with no synchronisation around the
     * initialisation.
     */
    private val instructions: InstructionContent by lazy(LazyThreadSafetyMode.NONE) {
        getInstructions(InstructionScenario.MAIN_GOODS).toUi()
    }

    /**
     * Only the shop fields are known up front; the card, bonus and cost fields are filled in by
     * the collectors started in init.
     */
    private val _screenState = MutableStateFlow(
        Contract.State(
            gasStationNumber = orderController.shop.number,
            gasStationAddress = orderController.shop.address
        )
    )

    override val screenState: StateFlow<Contract.State> = _screenState.asStateFlow()

    init {
        // Every collector runs in viewModelScope, so it stops when the ViewModel is cleared;
        // non-success outcomes are ignored and leave the state unchanged.
        observeBonusCard()
            .onEach { outcome: Outcome<BonusCard> ->
                if (outcome is Outcome.Success) {
                    // The balance is converted through its string form into a BigDecimal so it can
                    // be compared with the order's BigDecimal amounts.
                    totalAvailableBonuses =
                        BigDecimal(outcome.value.bonuses.toString())
                    lastDraftOrder?.let { updateDraftOrderState(it) }
                }
            }
            .launchIn(viewModelScope)

        observePaymentMethods()
            .onEach { outcome: Outcome<List<PaymentMethod>> ->
                if (outcome is Outcome.Success) {
                    updateBankCardState(outcome.value)
                }
            }
            .launchIn(viewModelScope)

        orderController.draftOrder
            .onEach { order: DraftOrder ->
                lastDraftOrder = order
                updateDraftOrderState(order)
            }
            .launchIn(viewModelScope)

        // Issued after the collectors are launched, so they are already subscribed when the
        // refresh is requested.
        refreshPaymentMethods()
    }

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.GasStationInfoClick -> {
                sendEffect(
                    Contract.Effect.Navigate(
                        GoodsFlowScreen.GasStationInfo(
                            number = orderController.shop.number,
                            address = orderController.shop.address
                        )
                    )
                )
            }

            Contract.Event.BankCardClick -> {
                sendEffect(
                    Contract.Effect.Navigate(
                        GoodsFlowScreen.BankCardSelection
                    )
                )
            }

            Contract.Event.BonusesClick -> {
                sendEffect(
                    Contract.Effect.Navigate(
                        GoodsFlowScreen.BonusesWriteOff
                    )
                )
            }

            Contract.Event.InstructionsClick -> {
                sendEffect(Contract.Effect.ShowInstructions(instructions))
            }

            Contract.Event.ProductClick -> {
                sendEffect(Contract.Effect.NavigateBack)
            }

            Contract.Event.PayBySbpClick -> {
                sendEffect(
                    Contract.Effect.Navigate(
                        GoodsFlowScreen.SbpBanks
                    )
                )
            }

            Contract.Event.PayByCardClick -> {
                // Copied to a local val so the null check smart-casts for the PayByCard effect.
                val token = selectedBankCardToken
                if (token == null) {
                    sendEffect(
                        Contract.Effect.ShowError(
                            ErrorMessage.Resource(R.string.common_select_payment_method)
                        )
                    )
                } else {
                    sendEffect(Contract.Effect.PayByCard(token))
                }
            }

            is Contract.Event.UseBonusesToggleClick -> {
                useBonuses = event.toggleState
                when (event.toggleState) {
                    true -> {
                        // Writes off the amount currently shown on screen, truncated by toInt, so
                        // a shown 150.75 becomes 150.
                        orderController.setBonuses(screenState.value.bonuses.toInt())
                    }

                    false -> {
                        orderController.setBonuses(0)
                    }
                }
                // Cancelling before relaunching keeps a single calculation in flight when the
                // toggle is tapped repeatedly.
                calculateJob?.cancel()
                calculateJob = viewModelScope.launch {
                    orderController.calculate()
                }
                // The toggle is reflected immediately, before the recalculated draft order arrives
                // through the draftOrder collector.
                _screenState.update {
                    it.copy(useBonuses = useBonuses)
                }
            }
        }
    }

    private fun updateBankCardState(
        paymentMethods: List<PaymentMethod>
    ) {
        // Only the first method flagged as current counts; if it is not a bank card, the screen
        // shows no card.
        val currentCard = paymentMethods.firstOrNull {
            it.isCurrent
        }
        if (currentCard is PaymentMethod.BankCard) {
            selectedBankCardToken = currentCard.token
            _screenState.update {
                val number = currentCard.number
                val icon = when (currentCard.type) {
                    null -> R.drawable.ic_payment_method_default_white
                    PaymentMethod.BankCard.Type.MASTERCARD -> R.drawable.ic_payment_method_master_card_white
                    PaymentMethod.BankCard.Type.VISA -> R.drawable.ic_payment_method_visa_white
                    PaymentMethod.BankCard.Type.MIR -> R.drawable.ic_payment_method_mir_white
                }
                it.copy(
                    bankCard = Contract.State.BankCard.Content(
                        number = number,
                        icon = icon
                    )
                )
            }
        } else {
            _screenState.update {
                it.copy(
                    bankCard = Contract.State.BankCard.None
                )
            }
        }
    }

    private fun updateDraftOrderState(
        order: DraftOrder,
    ) {
        // The requested write-off may not exceed the bonuses available on the card
        if (order.bonuses?.let { it > totalAvailableBonuses } == true) {
            // Caps the write-off at the balance, truncated to whole units: a request of 500 with
            // 320.5 available becomes 320. The controller is then expected to emit a new draft
            // order, which passes through here again.
            orderController.setBonuses(totalAvailableBonuses.toInt())
        }

        _screenState.update { state ->

            val totalCost = order.totalCost

            // The default write-off suggestion is the smaller of cost and balance: a cost of 200
            // with 350 available gives 200, and a cost of 500 with 350 available gives 350.
            val bonusesInput = if (totalCost < totalAvailableBonuses) totalCost else totalAvailableBonuses

            // The displayed bonuses are chosen in order: the order's positive write-off first,
            // then any positive value already on screen, and only then the computed default. Once
            // a positive value is shown, it therefore stays shown after the toggle sets the
            // write-off to zero. This lets switching the toggle back on reuse that amount.
            state.copy(
                productsQuantity = order.totalQuantity,
                useBonuses = useBonuses,
                bonuses = when {
                    (order.bonuses ?: ZERO) > ZERO -> {
                        order.bonuses ?: ZERO
                    }

                    _screenState.value.bonuses > ZERO -> {
                        _screenState.value.bonuses
                    }

                    else -> {
                        bonusesInput
                    }
                },
                productsTotalCost = totalCost,
                amountForPay = order.amountForPay ?: ZERO,
                isBonusesUsed = (order.bonuses ?: ZERO) > ZERO,
                )
        }
    }

    /**
     * Public entry point for recalculation that follows the same cancel-then-launch rule as the
     * bonus toggle; the result reaches the screen only through the draftOrder stream.
     */
    fun calculateOrder() {
        calculateJob?.cancel()
        calculateJob = viewModelScope.launch {
            orderController.calculate()
        }
    }

    class Factory(
        private val orderController: OrderController,
        private val observeBonusCard: ObserveBonusCardUseCase,
        private val observePaymentMethods: ObservePaymentMethodsUseCase,
        private val refreshPaymentMethods: RefreshPaymentMethodsUseCase,
        private val getInstructions: GetInstructionUseCase,
    ) : ViewModelProvider.Factory {

        /**
         * The cast is unchecked because create always builds an OrderSummaryViewModel, whatever
         * modelClass is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return OrderSummaryViewModel(
                orderController,
                observeBonusCard,
                observePaymentMethods,
                refreshPaymentMethods,
                getInstructions
            ) as T
        }
    }

}
