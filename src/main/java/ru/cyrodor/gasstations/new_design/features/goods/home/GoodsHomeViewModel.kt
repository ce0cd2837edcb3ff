/*
 * Drives the goods-purchase flow screen on top of a shared OrderController. On creation it checks
 * whether the user is near the controller's shop and refreshes the bonus card, then emits an
 * effect that either starts the flow or asks for proximity confirmation. Calculation and order
 * creation publish Loading, Initial or Error through screenState, while navigation and errors go
 * out as one-off effects through sendEffect. After an order is created, card payments route by the
 * card payment result and SBP payments by order status. Two separately cancellable loops then
 * re-read the order at a fixed interval until stopped.
 */
package ru.cyrodor.gasstations.new_design.features.goods.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationProximityStatusUseCase
import ru.cyrodor.gasstations.new_design.domain.location.ProximityStatus
import ru.cyrodor.gasstations.new_design.domain.order.interactors.OrderController
import ru.cyrodor.gasstations.new_design.domain.order.models.create.DraftOrder
import ru.cyrodor.gasstations.new_design.domain.order.models.create.Order
import ru.cyrodor.gasstations.new_design.domain.order.models.create.PaymentMethod
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowScreen
import ru.cyrodor.gasstations.presentation.R as PresentationR

/**
 * updateBonusCard is a plain constructor parameter rather than a property, because it is used only
 * once, from init.
 */
class GoodsHomeViewModel(
    val orderController: OrderController,
    private val getGasStationProximityStatus: GetGasStationProximityStatusUseCase,
    updateBonusCard: UpdateBonusCardUseCase,
    private val errorDecoder: ErrorDecoderNew,
) : BaseMviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    private val _screenState = MutableStateFlow<Contract.State>(Contract.State.Initial)
    override val screenState: StateFlow<Contract.State> = _screenState.asStateFlow()

    /**
     * Kept so that a repeated calculateOrder call cancels the earlier calculation instead of
     * letting two results race to write screenState.
     */
    private var calculateOrderJob: Job? = null

    /**
     * Each start method cancels its existing job before launching a new one, so at most one loop
     * of each kind runs; the stop methods cancel the job and clear the reference.
     */
    private var observeOrderStatusJob: Job? = null

    private var observeSbpPaymentJob: Job? = null

    /**
     * Read once at construction, so this instance polls at that interval even if the config value
     * changes later.
     */
    private val requestOrderDelay = RemoteConfig.fuelProcessReloadTimerInMs

    init {
        // prepareFlow only launches a coroutine, so its proximity effect arrives asynchronously;
        // updateBonusCard runs right after without waiting for it.
        prepareFlow()
        updateBonusCard()
    }

    /**
     * Events not matched here fall to the else branch and are ignored.
     */
    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.CancelClick -> processCancellation(event)
            Contract.Event.BackClick -> sendEffect(Contract.Effect.NavigateBack)
            Contract.Event.CloseFlow -> sendEffect(Contract.Effect.ForceCloseFlow)
            Contract.Event.GasStationAddressOpened -> sendEffect(Contract.Effect.AddressShowing)
            Contract.Event.GasStationAddressClosed -> sendEffect(Contract.Effect.AddressNotShowing)
            else -> Unit
        }
    }

    /**
     * Sets Loading, then Initial on success; on failure it sends the decoded error effect first
     * and only then sets Error.
     */
    fun calculateOrder() {
        calculateOrderJob?.cancel()
        calculateOrderJob = viewModelScope.launch {
            _screenState.value = Contract.State.Loading

            when (val result = orderController.calculate()) {
                is Outcome.Success -> {
                    _screenState.value = Contract.State.Initial
                }
                is Outcome.Failure -> {
                    sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(result.cause)))
                    _screenState.value = Contract.State.Error
                }
            }
        }
    }

    /**
     * Resets the state to Initial before routing by payment method; on failure Error is set before
     * the error effect, the reverse of calculateOrder's order.
     */
    fun createOrder(method: PaymentMethod) {
        viewModelScope.launch {
            _screenState.value = Contract.State.Loading

            when (val result = orderController.create(method)) {
                is Outcome.Success -> {
                    _screenState.value = Contract.State.Initial

                    when (method) {
                        is PaymentMethod.BankCard -> processPaymentByCard(result.value)
                        is PaymentMethod.Sbp -> processPaymentBySbp(result.value)
                    }
                }
                is Outcome.Failure -> {
                    _screenState.value = Contract.State.Error
                    sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(result.cause)))
                }
            }
        }
    }

    fun startObserveOrderStatus() {
        observeOrderStatusJob?.cancel()
        observeOrderStatusJob = viewModelScope.launch {
            // Loops until the job is cancelled, and failed reads are simply retried after the
            // delay. A SUCCESS or FAILED status does not end the loop, so the navigate effect is
            // re-sent on every poll until stopObserveOrderStatus is called.
            while (isActive) {
                val result = orderController.getOrder()

                // isActive is checked again in case the job was cancelled while getOrder was
                // running, so a stopped observer sends no navigation.
                if (result is Outcome.Success && isActive) {
                    when (result.value.status) {
                        Order.Status.SUCCESS -> {
                            sendEffect(Contract.Effect.Navigate(GoodsFlowScreen.Success))
                        }
                        Order.Status.FAILED -> {
                            // No message is passed here, unlike the SBP observer, which forwards
                            // the order's message.
                            sendEffect(Contract.Effect.Navigate(GoodsFlowScreen.Failure(null)))
                        }
                        else -> Unit
                    }
                }

                // delay is cancellable, so a stop call ends the loop here without waiting out the
                // interval.
                delay(requestOrderDelay)
            }
        }
    }

    fun stopObserveOrderStatus() {
        observeOrderStatusJob?.cancel()
        observeOrderStatusJob = null
    }

    fun startObserveSbpPayment() {
        observeSbpPaymentJob?.cancel()
        observeSbpPaymentJob = viewModelScope.launch {
            // Mirrors processPaymentBySbp, except that the pending statuses keep polling without
            // an effect. For example, a PROCESSING order sends a navigation to
            // OrderStatusProcessing on each poll.
            while (isActive) {
                val result = orderController.getOrder()

                if (result is Outcome.Success && isActive) {
                    when (result.value.status) {
                        Order.Status.PROCESSING, Order.Status.REFUELING -> {
                            sendEffect(Contract.Effect.Navigate(GoodsFlowScreen.OrderStatusProcessing))
                        }
                        Order.Status.SUCCESS -> {
                            sendEffect(Contract.Effect.Navigate(GoodsFlowScreen.Success))
                        }
                        Order.Status.FAILED -> {
                            sendEffect(Contract.Effect.Navigate(GoodsFlowScreen.Failure(result.value.message)))
                        }
                        Order.Status.PAY_REQUIRED, Order.Status.PAY_PROCESSING -> Unit
                    }
                }

                delay(requestOrderDelay)
            }
        }
    }

    fun stopObserveSbpPayment() {
        observeSbpPaymentJob?.cancel()
        observeSbpPaymentJob = null
    }

    private fun prepareFlow() {
        // The shop is read synchronously during init, so the controller must already hold it when
        // the ViewModel is created.
        val gasStation = orderController.shop

        viewModelScope.launch {
            val effect = when (val proximityStatus = getGasStationProximityStatus(
                id = gasStation.id,
                latitude = gasStation.latitude,
                longitude = gasStation.longitude,
            )) {
                // Only AlreadyInPlace and WithoutConfirmation skip the check; location off and
                // location on both ask the user to confirm.
                ProximityStatus.AlreadyInPlace,
                ProximityStatus.WithoutConfirmation -> Contract.Effect.StartGoodsFlow
                ProximityStatus.LocationOff -> Contract.Effect.ShowProximityConfirmation
                is ProximityStatus.LocationOn -> Contract.Effect.ShowProximityConfirmation
            }

            sendEffect(effect)
        }
    }

    private fun processPaymentByCard(order: Order) {
        // A missing card payment result counts as a failure, and a missing message becomes an
        // empty error text.
        val isCardPaymentSucceeded = order.cardPaymentResult?.isSucceeded ?: false

        val effect = if (isCardPaymentSucceeded) {
            Contract.Effect.Navigate(GoodsFlowScreen.OrderStatusProcessing)
        } else {
            Contract.Effect.ShowError(ErrorMessage.Text(order.cardPaymentResult?.message.orEmpty()))
        }

        sendEffect(effect)
    }

    private fun processPaymentBySbp(order: Order) {
        // As an expression, this when must cover every status, so a new status needs its own
        // branch here.
        val screen = when (order.status) {
            Order.Status.PAY_REQUIRED, Order.Status.PAY_PROCESSING -> GoodsFlowScreen.SbpPaymentPending
            Order.Status.PROCESSING, Order.Status.REFUELING -> GoodsFlowScreen.OrderStatusProcessing
            Order.Status.SUCCESS -> GoodsFlowScreen.Success
            Order.Status.FAILED -> GoodsFlowScreen.Failure(order.message)
        }

        sendEffect(Contract.Effect.Navigate(screen))
    }

    private fun processCancellation(event: Contract.Event.CancelClick) {
        // Compares the class of the current screen, so only the SBP pending screen gets the
        // payment-cancellation texts.
        val effect = if (event.currentScreen == GoodsFlowScreen.SbpPaymentPending::class.java) {
            val createdOrder = orderController.createdOrder
            // Zero spent bonuses are treated as no bonuses at all
            val pointSpending = createdOrder
                ?.pointSpending
                ?.takeIf { it != 0.0 }

            // secondaryText and usedBonuses are both null when there is no created order or it
            // spent no bonuses. For example, 150.0 spent bonuses shows the used-bonuses hint with
            // 150.0.
            Contract.Effect.Navigate(
                flowScreen = GoodsFlowScreen.Cancellation(
                    CancellationTexts(
                        title = R.string.common_payment_cancel,
                        primaryText = PresentationR.string.sbp_payment_cancellation_hint,
                        secondaryText = pointSpending
                            ?.let { PresentationR.string.sbp_payment_cancellation_used_bonuses_hint },
                        cancelButtonText = R.string.common_no,
                        usedBonuses = pointSpending,
                    )
                )
            )
        } else {
            // Assumes draftOrder currently holds a DraftOrder; the cast throws if it holds
            // anything else.
            val products = (orderController.draftOrder.value as DraftOrder)
                .products

            // A draft with products asks the user to confirm cancellation, while a null or empty
            // product list closes the flow at once.
            if (!products.isNullOrEmpty()) {
                Contract.Effect.Navigate(
                    flowScreen = GoodsFlowScreen.Cancellation(
                        CancellationTexts(
                            title = R.string.common_cancel,
                            primaryText = R.string.cancellation_primary,
                            cancelButtonText = R.string.cancel_order_no,
                        )
                    )
                )
            } else {
                Contract.Effect.CloseFlow
            }
        }

        sendEffect(effect)
    }

    fun consumeEnteredBonuses(bonuses: Int) {
        orderController.setBonuses(bonuses)
    }

    fun resetBonuses() {
        orderController.resetBonuses()
    }

    class Factory(
        private val orderController: OrderController,
        private val getGasStationProximityStatus: GetGasStationProximityStatusUseCase,
        private val updateBonusCard: UpdateBonusCardUseCase,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        /**
         * The cast is unchecked because modelClass is ignored and a GoodsHomeViewModel is always
         * built.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GoodsHomeViewModel(
                orderController = orderController,
                getGasStationProximityStatus = getGasStationProximityStatus,
                updateBonusCard = updateBonusCard,
                errorDecoder = errorDecoder,
            ) as T
        }
    }
}
