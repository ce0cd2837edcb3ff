/*
 * Runs a multi-screen fuel order at one station and keeps all screen data in one Contract.State
 * inside _screenState, sending navigation, errors and redirects out as Contract.Effect values.
 * Choosing a dispenser loads its fuels and prices. Choosing a fuel starts watching saved cards,
 * and entering an amount asks OrderController to price the order and starts polling the dispenser
 * status. Paying by card or by SBP creates the order and passes its processing flow to a
 * collector. Each long-running job is cancelled before it is replaced, so at most one of each kind
 * runs, and the last retryable step is kept in lastFailedAction for RETRY.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlin.math.floor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.domain.banners.GetBannersUseCase
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.UpdateGasStationFuelPricesUseCase
import ru.cyrodor.gasstations.new_design.domain.instruction.GetInstructionUseCase
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.refueling.OrderController
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenserStatus
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelTypeWithPrice
import ru.cyrodor.gasstations.new_design.domain.refueling.model.GasStationFuelDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFuelDispenserByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFuelTypesWithPricesUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFullGasStationUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetObserverFuelDispenserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetObservablePaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetPaymentMethodAdditionFormUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.RefreshPaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.UpdatePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.domain.user.rating.interactors.SendGasStationRatingUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetObservableTransactionToRateUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.SetLastRatedTransactionIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.UpdateTransactionToRateUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.location.LocationProvider
import ru.cyrodor.gasstations.new_design.features.instruction.models.toUi
import ru.cyrodor.gasstations.new_design.features.refueling.main.model.RefuelingStep
import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.FuelPaymentSbpBank
import ru.cyrodor.gasstations.new_design.features.refueling.model.FuelTypeWithPriceUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.RefuelAccuracy
import ru.cyrodor.gasstations.new_design.features.refueling.model.toUi
import ru.cyrodor.gasstations.new_design.features.refueling.navigation.RefuelingFlowScreen
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model.FuelPaymentSbpBanksOtherBanks
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi

// ────────────────────────────────────────────────────────────────────────────
//  Refueling VM
// ────────────────────────────────────────────────────────────────────────────
class RefuelingViewModel(
    private val shop: Shop,
    private val orderId: String?,
    private val orderController: OrderController,
    private val locationProvider: LocationProvider,
    private val getBonusCard: GetBonusCardUseCase,
    updateBonusCard: UpdateBonusCardUseCase,
    private val refreshPaymentMethodsUseCase: RefreshPaymentMethodsUseCase,
    private val getObservablePaymentMethodsUseCase: GetObservablePaymentMethodsUseCase,
    private val updatePaymentMethodUseCase: UpdatePaymentMethodUseCase,
    private val getPaymentMethodAdditionForm: GetPaymentMethodAdditionFormUseCase,
    private val accuracyPolicy: RefuelAccuracy,
    internal val errorDecoder: ErrorDecoderNew,
    private val getFuelDispenserByIdUseCase: GetFuelDispenserByIdUseCase,
    private val getFullGasStationUseCase: GetFullGasStationUseCase,
    private val getObserverFuelDispenserUseCase: GetObserverFuelDispenserUseCase,
    internal val updateTransactionToRate: UpdateTransactionToRateUseCase,
    private val getObservableTransactionToRate: GetObservableTransactionToRateUseCase,
    private val sendGasStationRating: SendGasStationRatingUseCase,
    private val setLastRatedTransactionId: SetLastRatedTransactionIdUseCase,
    private val getFuelTypesWithPricesUseCase: GetFuelTypesWithPricesUseCase,
    private val gasStationStatusUpdateInterval: Long,
    private val updateGasStationFuelPrices: UpdateGasStationFuelPricesUseCase,
    private val getBanners: GetBannersUseCase,
    private val getInstructionUseCase: GetInstructionUseCase,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    private val updatesActive = MutableStateFlow(false)

    // SBP-инструкция
    private var showOnlyTopSbpBanks = true
    // Together with showOnlyTopSbpBanks, this decides what rebuildSbpBanks shows. A non-blank
    // query wins over the top-only mode, and it also turns off both the move of the recent bank to
    // the front and the "other banks" row.
    private var sbpQuery = ""
    // Cleared in stopProcessingRefuel together with the progress job.
    internal var sbpRedirectHandledForOrderId: String? = null   // на каком orderId уже выполнен редирект в банк
    // Runs at construction. It refreshes the bonus card and payment data, starts collecting the
    // bonus balance, and puts the shop into the order. updateBonusCard is a plain constructor
    // parameter rather than a property, so this block is the only place it can be called.
    init {
        // Подгружаем бонусы и карты
        updateBonusCard()
        refreshPaymentMethodsUseCase()
        startObserverBonusInfo()
        // The order snapshot holding this shop is what calculatedOrder and both order-creation
        // calls receive.
        updateUiState {
            it.copy(
                order = it.order.copy(
                    shop = shop,
                )
            )
        }
    }

    // ─────── Публичные аксессоры ────────────────────
    fun getShop(): Shop = shop
    // Reads the current snapshot, so it returns null until a FuelSelect event has stored a fuel.
    fun getSelectedFuel(): FuelTypeWithPriceUi? = _screenState.value.order.selectedFuelTypeWithPriceUi
    // loadFuel stores the dispenser before it fetches prices, so this is already non-null while
    // the fuels are still loading.
    fun getSelectedDispenser(): FuelDispenserUi? = _screenState.value.order.selectedFuelDispenser

    // ═════════════════════════════════════════════════════════════════════════
    //  Навигация/возврат
    // ═════════════════════════════════════════════════════════════════════════
    fun handleBackNavigation() {
        // Любая навигация «назад» = просто возвращаемся, диалоги не вызываем
        sendEffect(Contract.Effect.NavigateBack)
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  Бонусы
    // ═════════════════════════════════════════════════════════════════════════
    private var observableBonus: Job? = null

    // Cancels any earlier collector first, so only one subscription writes availableBonuses.
    // Failure outcomes are ignored and the last known balance stays. That balance sets the cap in
    // onAmountSelected and in onBonusConfirmed.
    private fun startObserverBonusInfo() {
        observableBonus?.cancel()
        observableBonus = viewModelScope.launch {
            getBonusCard().collect { outcome ->
                if (outcome is Outcome.Success) {
                    updateUiState {
                        it.copy(order = it.order.copy(availableBonuses = outcome.value.bonuses))
                    }
                }
            }
        }
    }

    // Also drops the job reference, so a later start has nothing to cancel.
    private fun stopObserverBonusInfo() {
        observableBonus?.cancel()
        observableBonus = null
    }

    // Every state write goes through MutableStateFlow.update. It may run the block more than once
    // when writes race, so the block should only derive its result from the value passed in.
    private fun updateUiState(block: (Contract.State) -> Contract.State) {
        _screenState.update(block)
    }

    // Each call also overwrites error. Calling it with no error clears any error set earlier.
    internal fun setLoading(isLoading: Boolean, error: ErrorMessage? = null) {
        updateUiState { it.copy(isLoading = isLoading, error = error) }
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  Шаги флоу
    // ═════════════════════════════════════════════════════════════════════════
    private fun updateStep(step: RefuelingStep, pushToBackStack: Boolean = true) {
        // Only the step field changes. Screen changes are sent separately as NavigateTo effects.
        updateUiState { it.copy(step = step) }
    }

    fun handleBack() {
        sendEffect(Contract.Effect.NavigateBack)
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  Прогресс и статус ТРК
    // ═════════════════════════════════════════════════════════════════════════
    private var progressJob: Job? = null
    // Started by startStatusPolling after a successful price calculation. Stopped before card or
    // SBP processing begins, so status polling and order processing do not overlap.
    private var dispenserPollingJob: Job? = null

    private fun stopStatusPolling() {
        dispenserPollingJob?.cancel()
        dispenserPollingJob = null
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  Банк/карта
    // ═════════════════════════════════════════════════════════════════════════
    private fun openAppBank() {
        // Needs both an order id in progress and stored SBP links. If either is null, the click
        // does nothing.
        val orderId = _screenState.value.progress?.id ?: return
        val link = _screenState.value.sbpLinks ?: return
        sendEffect(Contract.Effect.RedirectBySbpLink(orderId, link))
    }

    // Rebuilds each card in the picker list and marks as current only the ones whose token matches
    // the chosen card. For example, with cards A and B where B is current, choosing A leaves A
    // true and B false. Only state.paymentMethods changes here; order.paymentMethod is left as it
    // was.
    private fun selectPaymentMethod(selectedPaymentMethod: PaymentMethod.BankCard) {
        updateUiState { state ->
            state.copy(paymentMethods = state.paymentMethods.map { card ->
                PaymentMethod.BankCard(
                    token = card.token,
                    number = card.number,
                    expirationDate = card.expirationDate,
                    type = card.type,
                    isCurrent = card.token == selectedPaymentMethod.token,
                )
            })
        }
    }

    // Writes the order's card list back with the current card as selectedPaymentMethod. It then
    // pushes that card to the payment repository and asks for a refresh. If the payment-method
    // observer is running, the refreshed list reaches the order through it.
    private fun saveSelectedPaymentMethod() {
        val paymentMethods = currentState.order.paymentMethod
        // The first card with isCurrent == true is taken. A null flag counts as not current, and
        // with no such card null is stored and the repository keeps its choice.
        val selectedCard = paymentMethods.firstOrNull { it.isCurrent == true }
        updateUiState {
            it.copy(
                order = it.order.copy(
                    paymentMethod = paymentMethods, selectedPaymentMethod = selectedCard
                )
            )
        }
        // актуализируем в платёжном репо
        selectedCard?.let { updatePaymentMethodUseCase(it) }
        // The refresh runs even when no card was flagged current.
        refreshPaymentMethodsUseCase()
    }

    private var observablePayment: Job? = null

    // Started on FuelSelect and stopped when card or SBP processing starts. From each successful
    // emission it keeps only bank cards and selects the first card flagged current. For example, a
    // non-card method, then card 1 (not current), then card 2 (current) gives a list of both cards
    // with card 2 selected. A failure leaves the previous cards in place.
    private fun startObserverPaymentMethods() {
        observablePayment?.cancel()
        observablePayment = viewModelScope.launch {
            getObservablePaymentMethodsUseCase().collect { outcome ->
                if (outcome is Outcome.Success) {
                    val cards = outcome.value.filterIsInstance<PaymentMethod.BankCard>()
                    updateUiState {
                        it.copy(
                            order = it.order.copy(
                                paymentMethod = cards,
                                selectedPaymentMethod = cards.firstOrNull { card -> card.isCurrent == true }
                            )
                        )
                    }
                }
            }
        }
    }

    private fun stopObserverPaymentMethods() {
        observablePayment?.cancel()
        observablePayment = null
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  ОСНОВНЫЕ ЭФФЕКТЫ
    // ═════════════════════════════════════════════════════════════════════════

    private var lastFailedAction: (suspend () -> Unit)? = null

    // Stores the dispenser before the network call, then keeps only the fuels whose type id
    // appears in dispenser.fuels. For example, dispenser fuels [1, 2] against a station list with
    // ids 1, 2 and 3 leaves two entries. On success it also checks prices against the full station
    // and stores the fetched prices. isLoading is cleared after either branch.
    fun loadFuel(dispenser: FuelDispenserUi) {
        updateUiState { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Kept so that RETRY reruns this load with the same dispenser. Each later retryable
            // action overwrites it, so only the most recent one can be retried.
            lastFailedAction = {
                loadFuel(dispenser)
            }
            updateUiState {
                it.copy(
                    order = _screenState.value.order.copy(
                        selectedFuelDispenser = dispenser
                    )
                )
            }
            // Prices are fetched for the whole station and narrowed to this dispenser below.
            val result = getFuelTypesWithPricesUseCase(shop.id)
            when (result) {
                is Outcome.Success -> {
                    updateUiState { state ->
                        state.copy(
                            order = _screenState.value.order.copy(fuelTypeWithPriceUiList = result.value.filter { fuel ->
                                dispenser.fuels.any { it == fuel.fuelType.id }
                            }.map { it.toUi() }),
                        )
                    }
                    // If the station fetch fails, both the price comparison and the price update
                    // are skipped, but the filtered fuel list stays.
                    val gs = getFullGasStationUseCase(shop.id)
                    if (gs is Outcome.Success) {
                        checkForPriceChanges(result.value, gs.value.fuelList)
                        // Stores the fetched prices whether or not the comparison found a change.
                        updateGasStationFuelPrices(result.value)
                    }
                }

                is Outcome.Failure -> {
                    // The error goes out only as an effect. state.error is not set and there is no
                    // move to the Error screen.
                    val error = errorDecoder.getMessage(result.cause)
                    sendEffect(Contract.Effect.ShowError(error))
                }
            }
            updateUiState { it.copy(isLoading = false) }
        }
    }

    // Only stores the choice. Pricing waits until an amount is chosen in onAmountSelected.
    private fun onFuelSelected(fuel: FuelTypeWithPriceUi) {
        updateUiState {
            it.copy(
                order = _screenState.value.order.copy(selectedFuelTypeWithPriceUi = fuel)
            )
        }
    }

    // Moves to the summary at once and prices the order in the background, so the summary first
    // shows the loading state. On success it clears the earlier calculation error and starts
    // dispenser status polling. On failure it keeps the error in previousCalcError, which then
    // blocks both pay buttons in handleEvent.
    fun onAmountSelected(type: AmountType, value: BigDecimal, oppositeValue: BigDecimal) {
        // Переход на экран заказа
        AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalShow)
        sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.OrderSummary))
        viewModelScope.launch {
            updateUiState {
                it.copy(
                    isLoading = true,
                    order = it.order.copy(
                        selectedAmountType = type, valueToPurchase = value, oppositeValueToPurchase = oppositeValue
                    ),
                )
            }
            // Example: availableBonuses 150.7 floors to 150. coerceAtLeast(0) keeps a negative
            // balance from giving coerceIn below a maximum under its minimum, which makes coerceIn
            // throw.
            val maxBonuses = floor(_screenState.value.order.availableBonuses).toInt().coerceAtLeast(
                0
            )
            // toInt truncates toward zero, so 12.9 becomes 12 before clamping. A selection of 200
            // with a cap of 150 gives 150.
            val selected = currentState.order.selectedBonuses.toInt().coerceIn(0, maxBonuses)
            // With the "use bonuses" flag off, the order is priced with 0 bonuses whatever amount
            // was selected.
            val toUse = if (currentState.order.isUseBonuses) selected else 0
            // The whole order snapshot is sent, including the amount type and both values stored
            // just above.
            val res = orderController.calculatedOrder(shop.id, _screenState.value.order, toUse)
            when (res) {
                is Outcome.Success -> {
                    previousCalcError = null
                    startStatusPolling()
                    updateUiState {
                        it.copy(
                            order = _screenState.value.order.copy(
                                calculatedOrderUi = res.value.toUi(),
                            ),
                        )
                    }
                    setLoading(false)
                }

                is Outcome.Failure -> {
                    val errorMessage = errorDecoder.getMessage(res.cause)
                    // Only a later successful calculation in this method clears it again;
                    // onBonusConfirmed never touches it.
                    previousCalcError = errorMessage
                    sendEffect(Contract.Effect.ShowError(errorMessage))
                    // Drops the old totals so the summary does not show a price from an earlier
                    // calculation.
                    updateUiState {
                        it.copy(
                            order = it.order.copy(calculatedOrderUi = null),
                        )
                    }
                    setLoading(false)
                }
            }
        }
    }

    // Подтверждение ввода бонусов
    internal fun onBonusConfirmed(raw: Double) {
        // The clamp runs before launching. For example, raw 300.9 with 120.4 available gives 120,
        // and a negative raw gives 0. Unlike onAmountSelected, it ignores isUseBonuses, leaves
        // previousCalcError as it is and does not start polling.
        val maxBonuses = floor(_screenState.value.order.availableBonuses).toInt().coerceAtLeast(0)
        val toUse = raw.toInt().coerceIn(0, maxBonuses)
        viewModelScope.launch {
            setLoading(true)
            lastFailedAction = { onBonusConfirmed(raw) }
            try {
                // Uses the order as it is now, so the selectedBonuses stored by
                // ConfirmEnteredBonusesClick is already in it.
                val res = orderController.calculatedOrder(shop.id, _screenState.value.order, toUse)
                when (res) {
                    is Outcome.Success -> {
                        updateUiState {
                            it.copy(
                                order = _screenState.value.order.copy(calculatedOrderUi = res.value.toUi()),

                                )
                        }
                        setLoading(false)
                    }

                    is Outcome.Failure -> {
                        // On failure, the previous calculatedOrderUi is kept.
                        sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(res.cause)))
                        setLoading(false)
                    }
                }
            } catch (e: Throwable) {
                setLoading(false)
                // Must follow setLoading(false), because that call resets error to null and would
                // wipe this message.
                updateUiState { it.copy(error = errorDecoder.getMessage(e)) }
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────
    //  Pay by CARD
    // ──────────────────────────────────────────────────────────────────
    internal fun onPayByCard() {
        // Loading is set before launching, so the screen reacts at once. On success, this method
        // never clears loading itself. On failure, the decoded error is put into state and the
        // flow moves to the Error screen.
        setLoading(true)
        viewModelScope.launch {
            lastFailedAction = { onPayByCard() }
            val result = orderController.createOrderByCard(_screenState.value.order)
            when (result) {
                is Outcome.Success -> {
                    AnalyticsManager.logEvent(
                        RedesignAnalyticEvent.GsOrderCreate(payBy = RedesignAnalyticEvent.GsOrderCreate.PayBy.CARD)
                    )
                    sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.Refueling))
                    // 🔴 старт процесса/прогресса
                    startProcessingRefuel(result.value.id)
                }

                is Outcome.Failure -> {
                    setLoading(false)
                    // Written after setLoading(false), which would otherwise overwrite it with
                    // null.
                    updateUiState { it.copy(error = errorDecoder.getMessage(result.cause)) }
                    sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.Error))
                }
            }
        }
    }

    // Can be called with any order id, not only one created by onPayByCard. It stops dispenser
    // polling and payment-method watching, then replaces any earlier progress job. Each emission
    // of processRefueling goes to a ProcessingRefuelCollector bound to this view model, and
    // cancelling progressJob ends that collection.
    fun startProcessingRefuel(orderId: String) {
        stopStatusPolling()
        stopObserverPaymentMethods()
        setLoading(true)

        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            orderController.processRefueling(orderId).collect(ProcessingRefuelCollector(this@RefuelingViewModel))
        }
    }

    // Leaves sbpPaymentProcessingJob running; the SBP wait has its own job.
    internal fun stopProcessingRefuel() {
        progressJob?.cancel(); progressJob = null
        sbpRedirectHandledForOrderId = null
    }

    // ──────────────────────────────────────────────────────────────────
    //  Start refuel / Process status
    // ──────────────────────────────────────────────────────────────────
    private fun startStatusPolling() {
        // Takes one snapshot of the state, so every request in the loop asks for the dispenser
        // chosen when polling started. onAmountSelected restarts polling after each successful
        // calculation, which picks up a new choice. Each successful status is written into the
        // order, and a failed request leaves the last status in place.
        val state = _screenState.value
        val orderId = shop.id to state.order.selectedFuelDispenser?.id ?: return
        // Cancelling the previous loop keeps repeated calculations from stacking several pollers.
        dispenserPollingJob?.cancel()
        dispenserPollingJob = viewModelScope.launch {
            while (isActive) {
                val res = getObserverFuelDispenserUseCase(
                    shop.id, state.order.selectedFuelDispenser!!.id.toInt()
                )
                when (res) {
                    is Outcome.Success -> {
                        updateUiState {
                            it.copy(
                                order = _screenState.value.order.copy(
                                    selectedDispenserStatus = res.value.status.toUi(),
                                ), )
                        }
                    }

                    is Outcome.Failure -> {
                        val status = FuelDispenserStatus.OFF
                    }
                }
                // Waits gasStationStatusUpdateInterval milliseconds between requests. delay also
                // ends the loop as soon as the job is cancelled.
                delay(gasStationStatusUpdateInterval)
            }
        }
    }

    private fun cancelFlow() {
        sendEffect(Contract.Effect.CloseFlow)
    }

    // The observer jobs and sbpPaymentProcessingJob are not listed here. They run in
    // viewModelScope, which the framework cancels when the view model is cleared.
    override fun onCleared() {
        super.onCleared()
        progressJob?.cancel()
        dispenserPollingJob?.cancel()
        sbpLoadJob?.cancel()
        addJob?.cancel()
    }

    // Runs the most recently stored action in a new coroutine. With nothing stored, RETRY does
    // nothing. The stored actions launch their own work, so a retry repeats the whole step,
    // loading state included.
    private fun retryLast() {
        val action = lastFailedAction ?: return
        viewModelScope.launch {
            action()
        }
    }

    // ── SBP: список банков ─────────────────────────────────────────────
    private var sbpLoadJob: Job? = null
    private var addJob: Job? = null
    // Each load resets to top banks with an empty search before fetching, so a query from an
    // earlier visit cannot filter the new list. On success the cache is replaced and rebuilt. On
    // failure the cache is left as it was and the error is sent as an effect.
    private fun loadSbpBanks(scaleFormatted: String) {
        sbpLoadJob?.cancel()
        sbpLoadJob = viewModelScope.launch {
            setLoading(true)
            showOnlyTopSbpBanks = true
            sbpQuery = ""
            when (val res = orderController.fetchSbpBanks(scaleFormatted)) {
                is Outcome.Success -> {
                    allSbpBanks.clear()
                    allSbpBanks.addAll(res.value.map { it.toUi() })
                    rebuildSbpBanks()
                    setLoading(false)
                }

                is Outcome.Failure -> {
                    setLoading(false)
                    // Sent straight to the side-effect channel with trySend, which does not
                    // suspend.
                    _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(res.cause)))
                }
            }
        }
    }

    // Filters the cached banks in memory; no new fetch is made.
    private fun searchSbpBanks(text: String) {
        sbpQuery = text
        rebuildSbpBanks()
    }

    // Only changes the mode. While the query is non-blank, the query still decides the list.
    private fun showAllSbpBanks() {
        showOnlyTopSbpBanks = false
        rebuildSbpBanks()
    }

    // Cancels a pending load so its result cannot refill the list after clearing.
    private fun clearSbpBanks() {
        sbpLoadJob?.cancel()
        sbpLoadJob = null
        allSbpBanks.clear()
        showOnlyTopSbpBanks = true
        sbpQuery = ""
        updateUiState { it.copy(banks = emptyList()) }
    }

    // Unfiltered cache from the last successful fetch. Every shown list is derived from it in
    // rebuildSbpBanks.
    private val allSbpBanks: MutableList<BankUi> = mutableListOf()

    // Example with A (top), B and C (top). The query "b" keeps only names containing it, sorted by
    // name, and drops null names. Top mode gives A, C. Show-all gives the top banks first, then
    // the rest by name: A, C, B. With no query and B as the recent bank, B is moved to the front
    // even in top mode, giving B, A, C.
    private fun rebuildSbpBanks() {
        val base = when {
            sbpQuery.isNotBlank() -> allSbpBanks
                .filter { it.name?.contains(sbpQuery, ignoreCase = true) == true }.sortedBy { it.name }

            showOnlyTopSbpBanks -> allSbpBanks.filter { it.onTop == true }.sortedBy { it.onTop }

            else -> allSbpBanks.sortedWith(compareByDescending<BankUi> { it.onTop == true }.thenBy { it.name })
        }.toMutableList()

        if (sbpQuery.isBlank()) {
            // The recent bank is looked up in the full cache, so it is shown even when the current
            // mode left it out. remove simply returns false when it is absent.
            val recentId = orderController.getRecentSbpBankId()
            if (recentId != null) {
                val recent = allSbpBanks.firstOrNull { it.id == recentId }
                if (recent != null) {
                    base.remove(recent)
                    base.add(0, recent)
                }
            }
        }
        val list = buildList<FuelPaymentSbpBanksElementModel> {
            addAll(base.map { FuelPaymentSbpBank(it) })
            // The "other banks" row appears only in top mode with no search.
            if (showOnlyTopSbpBanks && sbpQuery.isBlank()) add(FuelPaymentSbpBanksOtherBanks())
        }

        updateUiState { it.copy(banks = list) }
    }

    // ── SBP: ожидание оплаты ───────────────────
    internal var sbpPaymentProcessingJob: Job? = null

    // Resets the redirect flag for the new order, stops polling and card watching, and replaces
    // any earlier SBP wait. The order id goes to SbpPaymentCollector together with the view model.
    private fun startSbpPaymentProcessing(orderId: String) {
        isRedirectedForLastCreatedOrderId = false
        stopStatusPolling()
        stopObserverPaymentMethods()
        sbpPaymentProcessingJob?.cancel()
        sbpPaymentProcessingJob = viewModelScope.launch {
            orderController.processRefueling(orderId)
                .collect(SbpPaymentCollector(this@RefuelingViewModel, orderId))
        }
    }

    // Reset to false by startSbpPaymentProcessing at the start of each SBP wait.
    internal var isRedirectedForLastCreatedOrderId: Boolean = false

    // Stores the bank in the order and records it as recent before creating the order, so the next
    // bank list puts it first even if creation fails; a bank with a null id is not recorded. On
    // success, the SBP links are stored for OpenBankAppClick (null when the response has none),
    // and the wait starts for the new id. On failure, the error is set after loading is cleared.
    internal fun onSbpBankChosen(bank: BankUi) {
        viewModelScope.launch {
            setLoading(true)
            lastFailedAction = { onSbpBankChosen(bank) }
            updateUiState { it.copy(order = _screenState.value.order.copy(selectedSbpBank = bank)) }
            bank.id?.let { orderController.setRecentSbpBankId(it) }

            when (val res = orderController.createOrderBySbp(_screenState.value.order)) {
                is Outcome.Success -> {
                    sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.SbpPaymentPending))
                    updateUiState { it.copy(sbpLinks = res.value.sbpResponse?.toUi()) }
                    setLoading(false)
                    startSbpPaymentProcessing(res.value.id)
                }

                is Outcome.Failure -> {
                    sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.Error))
                    setLoading(false)
                    updateUiState { it.copy(error = errorDecoder.getMessage(res.cause)) }
                }
            }
        }
    }
    private fun handleGasStationInfoOpening() {
        sendEffect(Contract.Effect.AddressShowing)
    }

    fun handleGasStationInfoClosing() {
        sendEffect(Contract.Effect.AddressNotShowing)
    }

    // Maps each Contract.Event to state changes and effects. Effects sent first reach the screen
    // before the work they announce is done. For example, DispenserSelect opens the fuel list and
    // then loads it.
    override fun handleEvent(event: Contract.Event) {
        when (event) {
            // >>> КОЛОНКА
            is Contract.Event.DispenserSelect -> {
                sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.FuelList))
                loadFuel(event.dispenser)
            }

            // >>> ТОПЛИВО
            is Contract.Event.FuelSelect -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFuelSelected(event.fuel.fuelType.id))
                sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.OrderVolume))
                // Runs on every fuel choice; the start call cancels the previous collector, so
                // only one stays active.
                startObserverPaymentMethods()
                onFuelSelected(event.fuel)
            }
            // >>> FINAL SCREEN NAVIGATION
            Contract.Event.EditDispenserClick -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalColumn)
                sendEffect(Contract.Effect.OpenDispenserList)
            }

            Contract.Event.FuelClick -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalFuel)
                sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.FuelList))
            }

            Contract.Event.EditVolumeClick -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalAmount)
                sendEffect(Contract.Effect.NavigateBack)
            }

            Contract.Event.EditBankCardClick -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalPaymentMethods)
                // Copies the order's cards into the picker list, so selectPaymentMethod edits a
                // separate copy.
                updateUiState { it.copy(paymentMethods = it.order.paymentMethod) }
                sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.BankCards))
            }

            Contract.Event.EditBonusesClick -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalBonusesClick)
                sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.Bonuses))
            }

            // >>> ОПЛАТА
            is Contract.Event.PayBySbpClick -> {
                // After a failed calculation, both payment paths only show the stored error again
                // and return without navigating.
                previousCalcError?.let {
                    sendEffect(Contract.Effect.ShowError(it))
                    return
                }
                sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.SbpBanks))
                loadSbpBanks(event.scaleFormatted)
            }

            Contract.Event.PayByCardClick -> {
                previousCalcError?.let {
                    sendEffect(Contract.Effect.ShowError(it))
                    return
                }
                onPayByCard()
            }

            // >>> БОНУСЫ
            is Contract.Event.ConfirmEnteredBonusesClick -> {
                // Stores the entered amount and turns bonus use on, then recalculates with that
                // amount.
                sendEffect(Contract.Effect.NavigateBack)
                updateUiState {
                    it.copy(
                        order = currentState.order.copy(
                            selectedBonuses = event.bonuses,
                            isUseBonuses = true
                        )
                    )
                }
                onBonusConfirmed(event.bonuses)
            }

            is Contract.Event.BonusConfirm -> {
                // Recalculates without storing selectedBonuses or changing isUseBonuses.
                onBonusConfirmed(event.value)
            }

            // >>> БОНУСЫ: чекбокс «использовать»
            is Contract.Event.UseBonusesChecked -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalBonusesUse(event.value))
                // Only the flag changes. The order is not recalculated here, so calculatedOrderUi
                // keeps its totals until the next calculation.
                updateUiState {
                    it.copy(
                        order = _screenState.value.order.copy(
                            isUseBonuses = event.value
                        )
                    )
                }
            }

            // >>> БОНУСЫ: выбор количества
            is Contract.Event.BonusSelect -> {
                // Stores the amount only; no recalculation happens until a confirm event or
                // onAmountSelected.
                updateUiState {
                    it.copy(
                        order = _screenState.value.order.copy(
                            selectedBonuses = event.value
                        )
                    )
                }
            }

            // >>> SBP
            Contract.Event.SbpBanksShowAllClick -> showAllSbpBanks()
            is Contract.Event.SbpSearch -> {
                // Sets the step as well, then filters the cached banks.
                updateStep(RefuelingStep.BANK_SBP)
                searchSbpBanks(event.query)
            }
            is Contract.Event.SbpBankSelect -> {
                onSbpBankChosen(event.bank)
                // Runs right after the creation coroutine is launched, so the step changes before
                // the order result arrives.
                updateStep(RefuelingStep.WAITING_PAYMENT_SBP)
            }
            Contract.Event.OpenBankAppClick -> openAppBank()

            // >>> CARDS
            Contract.Event.AddBankCard -> {
                getAdditionForm()
            }
            is Contract.Event.PaymentMethodChosen -> {
                selectPaymentMethod(event.method)
            }
            // Saves without navigating; ConfirmSelectedBankCard below saves and then goes back.
            Contract.Event.Stateless.PAYMENT_METHOD_SAVE_CLICK -> {
                saveSelectedPaymentMethod()
            }
            Contract.Event.ConfirmSelectedBankCard -> {
                saveSelectedPaymentMethod()
                sendEffect(Contract.Effect.NavigateBack)
            }

            // >>> Специальные
            Contract.Event.Stateless.BACK_CLICK -> sendEffect(Contract.Effect.NavigateBack)
            Contract.Event.Stateless.CLOSE -> cancelFlow()
            Contract.Event.Stateless.FORCE_CLOSE -> sendEffect(Contract.Effect.ForceClose)
            Contract.Event.Stateless.RETRY -> retryLast()
            Contract.Event.SuccessfulOrderDetailsClick -> sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.SuccessfulOrderDetails))
            Contract.Event.Stateless.REFUELING_CONFIRMED -> {}
            is Contract.Event.ToggleBonus -> {
                updateStep(RefuelingStep.BONUS)
            }

            is Contract.Event.UpdateUserLocation -> {
                // These two fields are written only by this event.
                isGpsOn = event.isGpsOn
                hasPermission = event.hasPermission
            }

            is Contract.Event.Error -> {}

            is Contract.Event.SendRating -> {
                sendRating(event.rating)
            }

            Contract.Event.TransactionDetailsClick -> {
                // ForceClose is sent before the navigation to transactions.
                sendEffect(Contract.Effect.ForceClose)
                sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.Transactions))
            }
            is Contract.Event.BannerItemClick -> {
                AnalyticsManager.logEvent(
                    RedesignAnalyticEvent.AdvertBannerClick(
                        id = event.banner.id,
                        RedesignAnalyticEvent.AdvertBannerClick.From.Refuel
                    )
                )
                // Sent straight to the side-effect channel after the banner click is logged.
                _sideEffect.trySend(Contract.Effect.OpenDetailsBanner(event.banner))

            }
            Contract.Event.GasStationInfoClick -> {
                handleGasStationInfoOpening()
                // The address-showing effect goes out before the navigation.
                sendEffect(
                    Contract.Effect.NavigateTo(
                        RefuelingFlowScreen.GasStationInfo(
                            number = shop.number,
                            address = shop.address,
                        )
                    )
                )
            }
            Contract.Event.Back -> {
                sendEffect(Contract.Effect.NavigateBack)
            }

            is Contract.Event.InstructionsClick -> {
                // Called directly in handleEvent, outside any coroutine, so the instruction is
                // resolved before the effect is sent.
                sendEffect(
                    Contract.Effect.Instructions(
                        type = getInstructionUseCase(event.type).toUi()
                    )
                )
            }
        }
    }

    // Each read builds a new default State.
    override val initial: Contract.State
        get() = Contract.State()

    private var hasPermission: Boolean = false
    private var isGpsOn: Boolean = false
    private var lastCreatedOrderId: String? = null
    private var lastUserLocation: Location? = null

    // Set by a failed onAmountSelected and cleared by a successful one. While it is non-null, both
    // pay clicks only show it.
    private var previousCalcError: ErrorMessage? = null
    // Replaces any pending form request. Loading is cleared first, then the outcome becomes either
    // navigation to the addition form carrying its result or an error effect.
    private fun getAdditionForm() {
        setLoading(true)
        addJob?.cancel()
        addJob = viewModelScope.launch {
            val res = getPaymentMethodAdditionForm()
            setLoading(false)
            sendEffect(
                when (res) {
                    is Outcome.Success -> Contract.Effect.NavigateTo(
                        RefuelingFlowScreen.BankCardAddition(res.value)
                    )

                    is Outcome.Failure -> Contract.Effect.ShowError(
                        errorDecoder.getMessage(res.cause)
                    )
                }
            )
        }
    }

    // для observeTransactionForRate()
    private var transactionToRateId: String? = null
    // Written by the rating observer together with transactionToRateId and read by sendRating.
    private var gasStationCode: String? = null

    // Placed after the fields that the rating observer writes, so their initializers run first.
    init {
        observeTransactionForRate()
        // With no arguments, this calls the private getBanners function below. Inside that
        // function, the call with one argument goes to the use case property.
        getBanners()
    }

    // For each emission, the rating prompt is shown only when the transaction has a station code,
    // and that code is stored with the transaction id for sendRating. A null code or a failure
    // hides the prompt but keeps ids stored earlier. The collection lasts as long as
    // viewModelScope.
    private fun observeTransactionForRate() {
        getObservableTransactionToRate()
            .onEach { outcome ->
                when (outcome) {
                    is Outcome.Success -> {
                        if (outcome.value.transaction.gasStationCode != null) {
                            _screenState.update { it.copy(isSuccessScreenRatingVisible = true) }
                            gasStationCode = outcome.value.transaction.gasStationCode
                            transactionToRateId = outcome.value.transactionId
                        } else {
                            _screenState.update { it.copy(isSuccessScreenRatingVisible = false) }
                        }
                    }

                    is Outcome.Failure -> {
                        _screenState.update { it.copy(isSuccessScreenRatingVisible = false) }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun sendRating(rating: Int) {
        // Copied to locals so the null check holds for the whole request, even if the observer
        // writes new values meanwhile.
        val gasStationCode = gasStationCode
        val transactionId = transactionToRateId
        // If either value is missing, the rating is dropped with no feedback.
        if (gasStationCode != null && transactionId != null) {
            setLoading(true)
            viewModelScope.launch {
                when (val res =
                    sendGasStationRating(rating, gasStationCode, transactionId)) {
                    is Outcome.Success -> {
                        // Marks the transaction as rated, then hides the prompt.
                        setLastRatedTransactionId(transactionId)
                        setLoading(false)
                        _screenState.update { it.copy(isSuccessScreenRatingVisible = false) }
                    }

                    is Outcome.Failure -> {
                        setLoading(false)
                        _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(res.cause)))
                    }
                }

            }
        }
    }

    // Compares each fetched fuel's effective price, the discount price if there is one and the
    // base price otherwise, with the station's effective price for the same fuel id. For example,
    // a fetched discount of 53.90 against a stored discount of 53.90 is unchanged. A fuel missing
    // from the station list compares null with a number and counts as changed. A null station list
    // returns false with no alert.
    private fun checkForPriceChanges(
        fuelList: List<FuelTypeWithPrice>,
        newFuelList: List<GasStationFuelDomain>?
    ): Boolean {
        if (newFuelList == null) return false

        val newMap = newFuelList.associateBy { it.fuel.id }
        // any stops at the first difference, so one call sends at most one alert.
        val changed = fuelList.any { current ->
            val new = newMap[current.fuelType.id]
            val newPrice = new?.price?.discountPrice ?: new?.price?.price
            val currentPrice = current.discountPrice ?: current.price
            newPrice != currentPrice
        }
        if (changed) {
            sendEffect(Contract.Effect.ShowFuelPriceChangedAlert)
        }
        return changed
    }

    fun navigateToTankEdit() {
        sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.TankEdit))
    }

    // A failure is ignored and the banners in state stay unchanged.
    private fun getBanners() {
        viewModelScope.launch {
            val res = getBanners("https://mobile.cloud.example/gs/advert")
            if (res is Outcome.Success) {
                updateUiState {
                    it.copy(
                        banners = res.value
                    )
                }
            }
        }
    }

    // Same steps as the ConfirmSelectedBankCard event: save the card, then go back.
    fun updateSelectedBankCard() {
        saveSelectedPaymentMethod()
        sendEffect(Contract.Effect.NavigateBack)
    }


    // ═════════════════════════════════════════════════════════════════════════
    //  Фабрика
    // ═════════════════════════════════════════════════════════════════════════
    @Suppress("LongParameterList")
    class Factory(
        private val shop: Shop,
        private val orderId: String?,
        private val orderController: OrderController,
        private val locationProvider: LocationProvider,
        private val getBonusCard: GetBonusCardUseCase,
        private val updateBonusCard: UpdateBonusCardUseCase,
        private val refreshPaymentMethodsUseCase: RefreshPaymentMethodsUseCase,
        private val getObservablePaymentMethodsUseCase: GetObservablePaymentMethodsUseCase,
        private val updatePaymentMethodUseCase: UpdatePaymentMethodUseCase,
        private val getPaymentMethodAdditionForm: GetPaymentMethodAdditionFormUseCase,
        private val accuracyPolicy: RefuelAccuracy,
        private val errorDecoder: ErrorDecoderNew,
        private val getFuelDispenserByIdUseCase: GetFuelDispenserByIdUseCase,
        private val getFullGasStationUseCase: GetFullGasStationUseCase,
        private val getObserverFuelDispenserUseCase: GetObserverFuelDispenserUseCase,
        private val updateTransactionToRate: UpdateTransactionToRateUseCase,
        private val getObservableTransactionToRate: GetObservableTransactionToRateUseCase,
        private val sendGasStationRating: SendGasStationRatingUseCase,
        private val setLastRatedTransactionId: SetLastRatedTransactionIdUseCase,
        private val getFuelTypesWithPricesUseCase: GetFuelTypesWithPricesUseCase,
        private val gasStationStatusUpdateInterval: Long,
        private val updateGasStationFuelPrices: UpdateGasStationFuelPricesUseCase,
        private val getBanners: GetBannersUseCase,
        private val getInstructionUseCase: GetInstructionUseCase,
    ) : ViewModelProvider.Factory {
        // Ignores modelClass and always builds a RefuelingViewModel, so the unchecked cast holds
        // only when this class is requested. The arguments are positional and must follow the
        // constructor's parameter order.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RefuelingViewModel(
                shop,
                orderId,
                orderController,
                locationProvider,
                getBonusCard,
                updateBonusCard,
                refreshPaymentMethodsUseCase,
                getObservablePaymentMethodsUseCase,
                updatePaymentMethodUseCase,
                getPaymentMethodAdditionForm,
                accuracyPolicy,
                errorDecoder,
                getFuelDispenserByIdUseCase,
                getFullGasStationUseCase,
                getObserverFuelDispenserUseCase,
                updateTransactionToRate,
                getObservableTransactionToRate,
                sendGasStationRating,
                setLastRatedTransactionId,
                getFuelTypesWithPricesUseCase,
                gasStationStatusUpdateInterval,
                updateGasStationFuelPrices,
                getBanners,
                getInstructionUseCase,
            ) as T
        }
    }
}
