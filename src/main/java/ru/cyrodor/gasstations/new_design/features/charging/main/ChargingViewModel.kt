/*
 * Runs the electric-charging order flow: it loads the station and its connectors, takes a
 * connector and an amount, recalculates price and bonus spending, creates an order paid by card or
 * by SBP bank, and polls that order until it succeeds or fails. View events enter through
 * handleEvent. Each event either changes the shared ChargingContract.State through updateUiState
 * or sends one-shot effects such as navigation and errors. Observers and polling loops are kept in
 * job fields. Each start method cancels its previous job, and onCleared cancels them all.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider

import java.math.BigDecimal

import kotlin.math.floor

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.CalcChargingOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.GetConnectorsUseCase
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.GetObserverConnectorUseCase
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.StopChargingUseCase
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorStatus
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.instruction.GetInstructionUseCase
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.CreateOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetBankListSbpUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFullGasStationUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.ProcessRefuelingUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.RecentSbpBankIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetObservablePaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.RefreshPaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.UpdatePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType
import ru.cyrodor.gasstations.new_design.features.charging.model.BankUi
import ru.cyrodor.gasstations.new_design.features.charging.model.ChargingStationUi
import ru.cyrodor.gasstations.new_design.features.charging.model.ConnectorUi
import ru.cyrodor.gasstations.new_design.features.charging.model.FuelPaymentSbpBank
import ru.cyrodor.gasstations.new_design.features.charging.model.toBankUi
import ru.cyrodor.gasstations.new_design.features.charging.model.toCalculatedOrderUi
import ru.cyrodor.gasstations.new_design.features.charging.model.toOrderUi
import ru.cyrodor.gasstations.new_design.features.charging.model.toSbpResponseUi
import ru.cyrodor.gasstations.new_design.features.charging.model.toUi as chargingStationToUi
import ru.cyrodor.gasstations.new_design.features.charging.navigation.ChargingFlowScreen
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model.FuelPaymentSbpBanksOtherBanks
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.instruction.models.toUi as instructionToUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.toUi as gasStationToUi
import ru.cyrodor.gasstations.presentation.R

/**
 * Takes the shop, an optional existing order id and the use cases it calls. reloadIntervalMs is
 * the delay between order polls, and gasStationStatusUpdateInterval is the delay between connector
 * status polls. Construction starts bootstrap at once.
 */
class ChargingViewModel(
    val shop: Shop,
    private val orderId: String?,
    private val getBonusCard: GetBonusCardUseCase,
    private val updateBonusCard: UpdateBonusCardUseCase,
    private val refreshPaymentMethodsUseCase: RefreshPaymentMethodsUseCase,
    private val getObservablePaymentMethodsUseCase: GetObservablePaymentMethodsUseCase,
    private val updatePaymentMethodUseCase: UpdatePaymentMethodUseCase,
    private val getFullGasStationUseCase: GetFullGasStationUseCase,
    private val getConnectorsUseCase: GetConnectorsUseCase,
    private val observerConnector: GetObserverConnectorUseCase,
    private val stopChargingUseCase: StopChargingUseCase,
    private val calcChargingOrderUseCase: CalcChargingOrderUseCase,
    private val createOrderUseCase: CreateOrderUseCase,
    private val getBankListSbpUseCase: GetBankListSbpUseCase,
    private val recentSbpBankIdUseCase: RecentSbpBankIdUseCase,
    private val processRefuelingUseCase: ProcessRefuelingUseCase,
    private val reloadIntervalMs: Long,
    private val gasStationStatusUpdateInterval: Long,
    val errorDecoder: ErrorDecoderNew,
    private val getInstructionUseCase: GetInstructionUseCase,
) : MviViewModel<ChargingContract.State, ChargingContract.Event, ChargingContract.Effect>
    (),
    ChargingContract {

    /**
     * Builds a new default State on every read.
     */
    override val initial: ChargingContract.State get() = ChargingContract.State()

    /**
     * Reads the live screen state, so it reflects the latest status that connector polling has
     * written.
     */
    val selectedConnector: ConnectorUi?
        get() = _screenState.value.order.selectedConnector

    // sbp
    private var allSbpBanks: MutableList<BankUi> = mutableListOf()
    /**
     * True shows only banks flagged onTop, plus a trailing "other banks" entry. Each bank load
     * resets it to true, and SbpBanksShowAllClick sets it to false. rebuildSbpBanks combines it
     * with sbpQuery to filter allSbpBanks.
     */
    private var showOnlyTopSbpBanks: Boolean = true
    /**
     * Any non-blank value overrides the top-only filter in rebuildSbpBanks.
     */
    private var sbpQuery: String = ""
    /**
     * Kept so that a new bank load cancels one that is still running.
     */
    private var sbpLoadJob: Job? = null
    private var sbpPaymentProcessingJob: Job? = null
    /**
     * Order id for which the bank app has already been opened during SBP polling. It is reset to
     * null when polling starts for a new order, so each order gets at most one automatic redirect.
     */
    private var isRedirectedForOrderId: String? = null

    /**
     * Observer jobs are kept so that a repeated start replaces the old subscription instead of
     * adding a second one.
     */
    private var observablePaymentJob: Job? = null
    private var observableBonusJob: Job? = null
    /**
     * Runs from connector selection until order progress polling starts or the view model is
     * cleared.
     */
    private var connectorPollingJob: Job? = null

    /**
     * Error from the last failed price calculation. While it is set, both pay buttons show it
     * instead of proceeding. Only a successful recalcOrder clears it.
     */
    private var previousCalcError: ErrorMessage? = null

    /**
     * Polls the order once payment has gone through, or at once when an existing order id is
     * resumed.
     */
    private var progressJob: Job? = null

    init {
        // Runs as soon as the view model is created, before any event arrives.
        bootstrap()
    }

    /**
     * Loads everything the first screen needs, in a fixed order inside one coroutine: loading on,
     * bonus card and payment method refresh, both observers, station details, then connectors and
     * the first navigation.
     */
    private fun bootstrap() {
        viewModelScope.launch {
            // On the success path this flag is not cleared here. loadConnectors sets and clears it
            // again.
            setLoading(true)
            updateBonusCard()
            refreshPaymentMethodsUseCase()
            // Observers start before the station request, so bonuses and cards keep updating even
            // if that request fails.
            startObserverPaymentMethods()
            startObserverBonusInfo()

            when (val details = getFullGasStationUseCase(shop.id)) {
                is Outcome.Failure -> {
                    // A failed station load ends bootstrap. The error is kept in state and also
                    // shown as an effect, connectors are never loaded, and no navigation is sent.
                    setLoading(false, errorDecoder.getMessage(details.cause))
                    sendEffect(ChargingContract.Effect.ShowError(errorDecoder.getMessage(details.cause)))
                    return@launch
                }

                is Outcome.Success -> {
                    val detailsUi = details.value.gasStationToUi()
                    // The step moves to ConnectorList, and the order gets the shop and the mapped
                    // station details.
                    updateUiState {
                        it.copy(
                            step = ChargingFlowScreen.ConnectorList,
                            order = it.order.copy(shop = shop, gasStation = detailsUi),
                        )
                    }
                }
            }
            // Launches its own coroutine, so the navigation below runs without waiting for
            // connectors.
            loadConnectors()
            // A passed order id resumes an existing order: the flow jumps to Progress and polling
            // starts with that id. With no id, the connector list is shown.
            orderId?.let {
                sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Progress))
                startProcessing(orderId)
            } ?: run {
                sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.ConnectorList))
            }
        }
    }

    /**
     * Routes each view event either to a state change, to one of the private flows below, or
     * straight to an effect. Several events only navigate.
     */
    override fun handleEvent(event: ChargingContract.Event) {
        when (event) {
            is ChargingContract.Event.ConnectorSelect -> onConnectorSelected(event.connector, event.chargingStation)

            is ChargingContract.Event.PayByCardClick -> {
                // A stored calculation error blocks card payment until a recalculation succeeds.
                previousCalcError?.let {
                    sendEffect(ChargingContract.Effect.ShowError(it))
                    return
                }
                onPayByCard()
            }

            is ChargingContract.Event.PayBySbpClick -> {
                // The same block applies to SBP. The bank list is requested only when no
                // calculation error is stored.
                previousCalcError?.let {
                    sendEffect(ChargingContract.Effect.ShowError(it))
                    return
                }

                // Navigation is sent before the banks load, so the bank screen opens first and
                // fills in once rebuildSbpBanks writes the list.
                sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.SbpBanks))
                loadSbpBanks(event.scaleFormatted)
            }

            is ChargingContract.Event.BonusSelect ->
                updateUiState {
                    // Only stores the value. Unlike ConfirmEnteredBonusesClick, no recalculation
                    // follows, so the summary keeps its last calculated price.
                    it.copy(
                        order = it.order.copy(selectedBonuses = event.value),
                    )
                }

            is ChargingContract.Event.UseBonusesChecked -> {
                // Toggling bonus use changes the pointSpending sent to calcChargingOrderUseCase,
                // so the order is recalculated right after the state change.
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalBonusesUse(event.value))
                updateUiState {
                    it.copy(
                        order = it.order.copy(isUseBonuses = event.value),
                    )
                }
                recalcOrder()
            }

            is ChargingContract.Event.ConfirmEnteredBonusesClick -> {
                updateUiState {
                    it.copy(
                        order = it.order.copy(selectedBonuses = event.bonuses),
                    )
                }
                // The recalculation reads the bonuses stored just above, because updateUiState
                // applies synchronously.
                recalcOrder()
            }

            is ChargingContract.Event.SbpBanksShowAllClick -> {
                // Switches to the full list with top banks first. A non-blank query still takes
                // precedence.
                showOnlyTopSbpBanks = false
                rebuildSbpBanks()
            }

            is ChargingContract.Event.SbpSearch -> {
                sbpQuery = event.query
                rebuildSbpBanks()
            }

            is ChargingContract.Event.SbpBankSelect -> onSbpBankChosen(event.bank)

            is ChargingContract.Event.OpenBankAppClick -> openAppBank()

            is ChargingContract.Event.StopCharging -> sendEffect(ChargingContract.Effect.ShowStopChargingSheet)

            is ChargingContract.Event.StopChargingConfirmed -> stopCharging()

            is ChargingContract.Event.InstructionsClick ->
                sendEffect(ChargingContract.Effect.Instructions(getInstructionUseCase(event.type).instructionToUi()))

            is ChargingContract.Event.Stateless -> {
                // Each stateless value maps to exactly one navigation or close effect.
                when (event) {
                    ChargingContract.Event.Stateless.BACK_CLICK -> sendEffect(ChargingContract.Effect.NavigateBack)
                    ChargingContract.Event.Stateless.CLOSE -> sendEffect(ChargingContract.Effect.CloseFlow)
                    ChargingContract.Event.Stateless.FORCE_CLOSE -> sendEffect(ChargingContract.Effect.ForceClose)
                }
            }

            is ChargingContract.Event.EditConnectorClick ->
                sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.ConnectorList))

            is ChargingContract.Event.GasStationInfoClick -> {
                // Navigation carries the shop number and address, and AddressShowing follows.
                // handleGasStationInfoClosing sends the matching AddressNotShowing.
                sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.GasStationInfo(shop.number, shop.address)))
                handleGasStationInfoOpening()
            }

            is ChargingContract.Event.EditVolumeClick -> sendEffect(ChargingContract.Effect.NavigateBack)

            is ChargingContract.Event.EditBankCardClick -> sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.BankCards))

            is ChargingContract.Event.EditBonusesClick -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalBonusesClick)
                sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Bonuses))
            }

            is ChargingContract.Event.OpenDetailsOrder -> {
                sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.SuccessfulOrderDetails))
            }
            is ChargingContract.Event.OpenTransactions -> {
                // Two effects are sent in this order: the flow is force-closed first, then the
                // transactions screen is requested.
                sendEffect(ChargingContract.Effect.ForceClose)
                sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Transactions))
            }
        }
    }

    /**
     * Called directly by the view rather than through handleEvent.
     */
    fun navigateToTankEdit() {
        sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.TankEdit))
    }

    private fun handleGasStationInfoOpening() {
        sendEffect(ChargingContract.Effect.AddressShowing)
    }

    /**
     * Counterpart of handleGasStationInfoOpening, called by the view when the info screen closes.
     */
    fun handleGasStationInfoClosing() {
        sendEffect(ChargingContract.Effect.AddressNotShowing)
    }

    /**
     * Fetches connectors for the shop and maps each charging station to its UI model. On failure
     * the previous station list stays in state and only an error effect is sent.
     */
    private fun loadConnectors() {
        viewModelScope.launch {
            updateUiState { it.copy(isLoading = true) }
            when (val outcome = getConnectorsUseCase(shop.id)) {
                is Outcome.Failure -> {
                    updateUiState { it.copy(isLoading = false) }
                    sendEffect(ChargingContract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }

                is Outcome.Success ->
                    updateUiState {
                        it.copy(
                            order = it.order.copy(chargingStations = outcome.value.map { c -> c.chargingStationToUi() }),
                            isLoading = false,
                        )
                    }
            }
        }
    }

    /**
     * Accepts a connector from the list and moves the flow to amount input.
     */
    private fun onConnectorSelected(
        connector: ConnectorUi,
        chargingStation: ChargingStationUi,
    ) {
        AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderConnectorSelected)
        // Only UNAVAILABLE is rejected. Every other status, including unknown ones, proceeds.
        if (connector.status == ConnectorStatus.UNAVAILABLE) {
            sendEffect(ChargingContract.Effect.ShowError(ErrorMessage.Resource(R.string.charging_connector_unavailable_error)))
        } else {
            // connectorStatus is cleared so the previous connector's status does not show before
            // the first poll for this one returns. The connector price is stored as a BigDecimal
            // for the summary.
            updateUiState {
                it.copy(
                    order =
                        it.order.copy(
                            selectedChargingStation = chargingStation,
                            selectedConnector = connector,
                            connectorStatus = null,
                            connectorPricePerKwh = connector.price.toBigDecimal(),
                        ),
                )
            }
            sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.VolumeInput))
            // Replaces any polling still running for an earlier connector.
            startConnectorStatusPolling(connector.id)
        }
    }

    /**
     * Подписывается на обновления способов оплаты пользователя
     */
    private fun startObserverPaymentMethods() {
        // Cancelling first keeps a single subscription when this is called again.
        observablePaymentJob?.cancel()
        observablePaymentJob =
            viewModelScope.launch {
                // Every emission is handed to PaymentMethodsCollector, which receives this view
                // model.
                getObservablePaymentMethodsUseCase().collect(PaymentMethodsCollector(this@ChargingViewModel))
            }
    }

    /**
     * Collects bonus card outcomes for the life of the view model. Each success sets both
     * available and selected bonuses to the card balance, so any partial selection the user made
     * is overwritten on every emission. Failures are ignored and leave the last values in place.
     */
    private fun startObserverBonusInfo() {
        observableBonusJob?.cancel()
        observableBonusJob =
            viewModelScope.launch {
                getBonusCard().collect { outcome ->
                    when (outcome) {
                        is Outcome.Failure -> Unit
                        is Outcome.Success ->
                            updateUiState {
                                it.copy(
                                    order =
                                        it.order.copy(
                                            availableBonuses = outcome.value.bonuses,
                                            selectedBonuses = outcome.value.bonuses,
                                        ),
                                )
                            }
                    }
                }
            }
    }

    /**
     * Writes the current card list back with its isCurrent card as the selection, persists that
     * card through updatePaymentMethodUseCase, then requests a refresh of payment methods.
     */
    private fun saveSelectedPaymentMethod() {
        val currentPaymentMethods = currentState.order.paymentMethod

        // The card flagged isCurrent becomes the selection. If none is flagged, null is stored and
        // the repository keeps its choice.
        val selectedCard = currentPaymentMethods.firstOrNull { it.isCurrent }

        updateUiState {
            it.copy(order = it.order.copy(paymentMethod = currentPaymentMethods, selectedPaymentMethod = selectedCard))
        }
        selectedCard?.let { updatePaymentMethodUseCase(it) }
        refreshPaymentMethodsUseCase()
    }

    /**
     * Called by the view once the user sets an amount. It stores the type and value, opens the
     * summary and recalculates. If a load is in progress the recalculation is skipped, and the
     * summary keeps whatever calculation it had.
     */
    fun onAmountSelected(
        type: ChargingAmountType,
        value: BigDecimal,
    ) {
        updateUiState {
            it.copy(
                order =
                    it.order.copy(
                        selectedAmountType = type,
                        valueToPurchase = value,
                    ),
            )
        }
        sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.OrderSummary))
        recalcOrder()
    }

    /**
     * Asks calcChargingOrderUseCase for a price for the current connector, amount and bonus
     * choice. The result or the decoded error is stored, and the stored error gates both pay
     * buttons.
     */
    private fun recalcOrder() {
        // A call made while any loading is active is dropped, not queued.
        if (currentState.isLoading) return

        viewModelScope.launch {
            setLoading(true)
            val connector = currentState.order.selectedConnector
            val price = connector?.price

            // Both a connector and its price are required, because the request and the bonus cap
            // are built from them.
            if (connector == null || price == null) {
                setLoading(false)
                sendEffect(ChargingContract.Effect.ShowError(ErrorMessage.Text("Не выбран коннектор/цена")))
                return@launch
            }

            // Bonus balances are truncated to whole points, and negative values become 0.
            val shopBonus = currentState.order.availableBonuses.toInt().coerceAtLeast(0)
            val selectedBonus = currentState.order.selectedBonuses.toInt().coerceAtLeast(0)

            // Bonus cap in whole money units. For KWH, 10.5 kWh at price 12.3 gives floor(129.15)
            // = 129. MONEY and POSTPAID use the entered value directly, so 250.7 becomes 250.
            val selectedAmountValue =
                when (currentState.order.selectedAmountType) {
                    ChargingAmountType.KWH -> floor(currentState.order.valueToPurchase.toDouble() * price.toDouble()).toInt().coerceAtLeast(0)
                    ChargingAmountType.MONEY, ChargingAmountType.POSTPAID -> floor(currentState.order.valueToPurchase.toDouble()).toInt().coerceAtLeast(0)
                }

            // Bonuses spent are the smallest of the chosen bonuses, the balance and the order
            // value: chosen 200, balance 150 and order 129 give 129. With bonus use off, 0 is
            // sent.
            val bonusesToUse =
                if (currentState.order.isUseBonuses) {
                    minOf(selectedBonus, shopBonus, selectedAmountValue)
                } else {
                    0
                }

            if (currentState.order.selectedAmountType == null) {
                setLoading(false)
                sendEffect(ChargingContract.Effect.ShowError(ErrorMessage.Text("Не выбрана сумма")))
                return@launch
            }

            // The unrounded BigDecimal volume is sent. Only the bonus cap uses the floored figure.
            when (
                val outcome =
                    calcChargingOrderUseCase(
                        orderType = currentState.order.selectedAmountType!!,
                        volume = currentState.order.valueToPurchase,
                        gasStationId = shop.id,
                        connectorId = connector.id,
                        chargePrice = price.toBigDecimal(),
                        pointSpending = bonusesToUse,
                    )
            ) {
                is Outcome.Success -> {
                    // Clearing the stored error unblocks the pay buttons.
                    previousCalcError = null

                    updateUiState {
                        it.copy(
                            order =
                                it.order.copy(
                                    calculatedOrderUi = outcome.value.toCalculatedOrderUi(),
                                ),
                        )
                    }
                }

                is Outcome.Failure -> {
                    // Failure both shows the error and stores it. The previous calculation is
                    // dropped, so the summary does not keep a price for other inputs.
                    val error = errorDecoder.getMessage(outcome.cause)
                    previousCalcError = error

                    sendEffect(ChargingContract.Effect.ShowError(error))

                    updateUiState {
                        it.copy(
                            order =
                                it.order.copy(
                                    calculatedOrderUi = null,
                                ),
                        )
                    }
                }
            }
            // Reached after either branch. The early returns above clear loading themselves.
            setLoading(false)
        }
    }

    /**
     * Creates the order from the whole current order state. Success logs a card payment, opens
     * Progress and polls the new order id. Failure opens the Error screen and shows the decoded
     * message.
     */
    private fun onPayByCard() {
        viewModelScope.launch {
            setLoading(true)
            when (val outcome = createOrderUseCase(currentState.order)) {
                is Outcome.Success -> {
                    AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderCreate(RedesignAnalyticEvent.GsOrderCreate.PayBy.CARD))
                    sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Progress))
                    startProcessing(outcome.value.id)
                }

                is Outcome.Failure -> {
                    sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Error))
                    sendEffect(ChargingContract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }
            }
            setLoading(false)
        }
    }

    /**
     * Fetches banks for the formatted amount, replacing any load still running. The filters are
     * reset to top-only with no query before the request, so a reopened bank screen starts
     * unfiltered.
     */
    private fun loadSbpBanks(scaleFormatted: String) {
        sbpLoadJob?.cancel()
        sbpLoadJob =
            viewModelScope.launch {
                setLoading(true)
                showOnlyTopSbpBanks = true
                sbpQuery = ""

                when (val outcome = getBankListSbpUseCase(scaleFormatted)) {
                    is Outcome.Success -> {
                        // Replaces the stored list entirely, so banks from an earlier load do not
                        // linger.
                        allSbpBanks = outcome.value.map { it.toBankUi() }.toMutableList()

                        // Последний выбранный банк ставится первым в списке
                        val recentBankID = recentSbpBankIdUseCase.recentSbpBankId
                        if (!recentBankID.isNullOrBlank()) {
                            allSbpBanks
                                .firstOrNull { it.id == recentBankID }
                                ?.let {
                                    allSbpBanks.remove(it)
                                    allSbpBanks.add(0, it)
                                }
                        }

                        // Pushes the new list into state using the freshly reset filters.
                        rebuildSbpBanks()
                    }

                    is Outcome.Failure -> {
                        // On failure the previous bank list stays in state.
                        sendEffect(ChargingContract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                    }
                }
                setLoading(false)
            }
    }

    /**
     * Builds the visible list from allSbpBanks. A non-blank query filters names
     * case-insensitively, and a bank without a name never matches. Otherwise, top-only mode keeps
     * the onTop banks, and full mode lists onTop banks before the rest. Every branch sorts by
     * name, and nameless banks sort ahead of named ones.
     */
    private fun rebuildSbpBanks() {
        val all =
            when {
                sbpQuery.isNotBlank() ->
                    allSbpBanks
                        .filter { (it.name ?: "").contains(sbpQuery, ignoreCase = true) }
                        .sortedBy { it.name }

                showOnlyTopSbpBanks ->
                    allSbpBanks
                        .filter { it.onTop }
                        .sortedBy { it.name }

                else ->
                    allSbpBanks
                        .sortedWith(compareByDescending<BankUi> { it.onTop }.thenBy { it.name })
            }.toMutableList()

        val sbp =
            buildList<FuelPaymentSbpBanksElementModel> {
                addAll(all.map(::FuelPaymentSbpBank))
                // The trailing "other banks" entry appears only in top-only mode with a blank
                // query. A user who has typed a search sees only the matches.
                if (showOnlyTopSbpBanks && sbpQuery.isBlank()) {
                    add(FuelPaymentSbpBanksOtherBanks())
                }
            }

        updateUiState { it.copy(banks = sbp) }
    }

    /**
     * Stores the chosen bank, creates an SBP order for it and starts polling that order's payment.
     */
    private fun onSbpBankChosen(bank: BankUi) {
        viewModelScope.launch {
            setLoading(true)

            updateUiState { it.copy(order = it.order.copy(selectedSbpBank = bank)) }
            // Remembered so that the next bank load moves this bank to the front of the stored
            // list.
            recentSbpBankIdUseCase.recentSbpBankId = bank.id

            // Built from the state read after the update above, so it already carries the chosen
            // bank. A bank without an id yields a null payment method.
            val updatedChargingData =
                currentState.order.copy(
                    selectedPaymentMethod = bank.id?.let { PaymentMethod.Sbp(it, true) },
                )

            updateUiState {
                it.copy(order = updatedChargingData)
            }

            when (val outcome = createOrderUseCase(updatedChargingData)) {
                is Outcome.Success -> {
                    // The returned links are stored for openAppBank and for the one-time redirect
                    // in startSbpPaymentProcessing.
                    updateUiState { it.copy(sbpLinks = outcome.value.sbpResponse?.toSbpResponseUi()) }
                    sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.SbpPaymentPending))
                    startSbpPaymentProcessing(outcome.value.id)
                }

                is Outcome.Failure -> {
                    sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Error))
                    sendEffect(ChargingContract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }
            }
            setLoading(false)
        }
    }

    /**
     * Needs a polled order with an id and stored SBP links. If any of them is missing the click
     * does nothing, for example before the first successful poll.
     */
    private fun openAppBank() {
        val progress = currentState.progress ?: return
        val orderId = progress.id ?: return
        val sbpUrl = currentState.sbpLinks ?: return

        sendEffect(ChargingContract.Effect.RedirectBySbpLink(orderId, sbpUrl))
    }

    /**
     * Polls the order every reloadIntervalMs until it reaches a terminal status. Any earlier
     * progress job is cancelled first, so only one loop polls at a time.
     */
    private fun startProcessing(orderId: String) {
        // Connector polling stops here. Only a new connector selection restarts it.
        stopConnectorStatusPolling()
        stopProcessing()
        progressJob =
            viewModelScope.launch {
                while (isActive) {
                    when (val outcome = processRefuelingUseCase(orderId = orderId)) {
                        // A successful poll may carry no order; the next poll is then awaited.
                        is Outcome.Success -> outcome.value?.let { order ->
                            updateUiState { it.copy(progress = order.toOrderUi()) }
                            when (order.status) {
                                // Terminal statuses cancel this very job. The current iteration
                                // finishes, and the loop ends when delay observes the
                                // cancellation. Every other status keeps polling.
                                OrderStatusDomain.SUCCESS -> {
                                    sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Success))
                                    stopProcessing()
                                }

                                OrderStatusDomain.FAILED -> {
                                    sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Error))
                                    updateUiState { it.copy(error = ErrorMessage.Text(order.errorText ?: "Ошибка")) }
                                    stopProcessing()
                                }

                                else -> Unit
                            }
                        }

                        is Outcome.Failure -> {
                            // Poll errors are shown but polling continues, so an ongoing failure
                            // shows an error once per interval.
                            sendEffect(ChargingContract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                        }
                    }
                    delay(reloadIntervalMs)
                }
            }
    }

    /**
     * Polls an SBP order while payment is pending. It hands over to startProcessing once the
     * payment is accepted, and finishes directly on a terminal status.
     */
    private fun startSbpPaymentProcessing(orderId: String) {
        isRedirectedForOrderId = null
        sbpPaymentProcessingJob?.cancel()
        sbpPaymentProcessingJob =
            viewModelScope.launch {
                while (isActive) {
                    when (val outcome = processRefuelingUseCase(orderId = orderId)) {
                        // A successful poll may carry no order; the next poll is then awaited.
                        is Outcome.Success -> outcome.value?.let { order ->
                            updateUiState { it.copy(progress = order.toOrderUi()) }
                            when (order.status) {
                                // The hand-over job is launched in viewModelScope, not as a child
                                // of this one, so cancelling this SBP job right after does not
                                // stop progress polling.
                                OrderStatusDomain.PROCESSING, OrderStatusDomain.REFUELING -> {
                                    AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderCreate(RedesignAnalyticEvent.GsOrderCreate.PayBy.SBP))
                                    sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Progress))
                                    startProcessing(orderId)
                                    sbpPaymentProcessingJob?.cancel()
                                }

                                // Terminal statuses end SBP polling directly. stopProcessing stops
                                // progress polling if one was started earlier.
                                OrderStatusDomain.SUCCESS -> {
                                    sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Success))
                                    stopProcessing()
                                    sbpPaymentProcessingJob?.cancel()
                                }

                                OrderStatusDomain.FAILED -> {
                                    sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Error))
                                    updateUiState { it.copy(error = ErrorMessage.Text(order.errorText ?: "Ошибка")) }
                                    stopProcessing()
                                    sbpPaymentProcessingJob?.cancel()
                                }

                                else -> {
                                    // Переход в приложение банка выполняется один раз на заказ
                                    if (isRedirectedForOrderId != orderId) {
                                        // The order id is marked even when no links are stored, so
                                        // this order gets no later automatic redirect. openAppBank
                                        // remains the manual path.
                                        val sbpLink = currentState.sbpLinks
                                        isRedirectedForOrderId = orderId
                                        if (sbpLink != null) {
                                            sendEffect(ChargingContract.Effect.RedirectBySbpLink(order.id, sbpLink))
                                        }
                                    }
                                }
                            }
                        }
                        is Outcome.Failure -> {
                            sendEffect(ChargingContract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                        }
                    }
                    delay(reloadIntervalMs)
                }
            }
    }

    /**
     * Can be called from inside progressJob itself. The cancellation then takes effect at that
     * job's next suspension point.
     */
    private fun stopProcessing() {
        progressJob?.cancel()
        progressJob = null
    }

    /**
     * Polls one connector's status every gasStationStatusUpdateInterval and writes it into both
     * the selected connector and connectorStatus.
     */
    private fun startConnectorStatusPolling(connectorId: String) {
        connectorPollingJob?.cancel()

        connectorPollingJob =
            viewModelScope.launch {
                while (isActive) {
                    // Failures are skipped silently, and the last known status stays in state.
                    when (val result = observerConnector(shop.id, connectorId)) {
                        is Outcome.Success -> {
                            val status = result.value.status
                            updateUiState {
                                it.copy(
                                    order =
                                        it.order.copy(
                                            selectedConnector = it.order.selectedConnector?.copy(status = status),
                                            connectorStatus = status,
                                        ),
                                )
                            }
                        }

                        is Outcome.Failure -> Unit
                    }

                    delay(gasStationStatusUpdateInterval)
                }
            }
    }

    private fun stopConnectorStatusPolling() {
        connectorPollingJob?.cancel()
        connectorPollingJob = null
    }

    /**
     * Needs a polled order with an id, otherwise nothing is sent. Success ends progress polling
     * and opens Success without waiting for a final status. Failure shows the error and polling
     * continues.
     */
    private fun stopCharging() {
        viewModelScope.launch {
            val progress = currentState.progress ?: return@launch
            val orderId = progress.id ?: return@launch
            when (val outcome = stopChargingUseCase(orderId = orderId)) {
                is Outcome.Success -> {
                    stopProcessing()
                    sendEffect(ChargingContract.Effect.NavigateTo(ChargingFlowScreen.Success))
                }

                is Outcome.Failure -> {
                    sendEffect(ChargingContract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }
            }
        }
    }

    /**
     * MutableStateFlow.update retries the block if another update lands in between, so block must
     * derive the new state only from its argument.
     */
    private fun updateUiState(block: (ChargingContract.State) -> ChargingContract.State) {
        _screenState.update { currentState ->
            block(currentState)
        }
    }

    /**
     * Every call also overwrites error. Calling without one clears any stored error, so the start
     * of a recalcOrder wipes a message written by a FAILED order.
     */
    private fun setLoading(
        isLoading: Boolean,
        error: ErrorMessage? = null,
    ) {
        _screenState.update { currentState ->
            currentState.copy(isLoading = isLoading, error = error)
        }
    }

    /**
     * Cancels every job explicitly. The framework also cancels viewModelScope when the view model
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        connectorPollingJob?.cancel()
        observablePaymentJob?.cancel()
        observableBonusJob?.cancel()
        sbpLoadJob?.cancel()
        sbpPaymentProcessingJob?.cancel()
        progressJob?.cancel()
    }

    /**
     * Called by the view after a card is chosen. It persists the selection, then goes back.
     */
    fun updateSelectedBankCard() {
        saveSelectedPaymentMethod()

        sendEffect(ChargingContract.Effect.NavigateBack)
    }

    /**
     * Holds the same dependencies as the view model and passes each one through unchanged.
     */
    class Factory(
        private val shop: Shop,
        private val orderId: String?,
        private val getBonusCard: GetBonusCardUseCase,
        private val updateBonusCard: UpdateBonusCardUseCase,
        private val refreshPaymentMethodsUseCase: RefreshPaymentMethodsUseCase,
        private val getObservablePaymentMethodsUseCase: GetObservablePaymentMethodsUseCase,
        private val updatePaymentMethodUseCase: UpdatePaymentMethodUseCase,
        private val getFullGasStationUseCase: GetFullGasStationUseCase,
        private val getConnectorsUseCase: GetConnectorsUseCase,
        private val observerConnector: GetObserverConnectorUseCase,
        private val stopChargingUseCase: StopChargingUseCase,
        private val calcChargingOrderUseCase: CalcChargingOrderUseCase,
        private val createOrderUseCase: CreateOrderUseCase,
        private val getBankListSbpUseCase: GetBankListSbpUseCase,
        private val recentSbpBankIdUseCase: RecentSbpBankIdUseCase,
        private val processRefuelingUseCase: ProcessRefuelingUseCase,
        private val reloadIntervalMs: Long,
        private val gasStationStatusUpdateInterval: Long,
        private val errorDecoder: ErrorDecoderNew,
        private val getInstructionUseCase: GetInstructionUseCase,
    ) : ViewModelProvider.Factory {
        /**
         * Always builds a ChargingViewModel. modelClass is not consulted, and the cast to T is
         * unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ChargingViewModel(
                shop = shop,
                orderId = orderId,
                getBonusCard = getBonusCard,
                updateBonusCard = updateBonusCard,
                refreshPaymentMethodsUseCase = refreshPaymentMethodsUseCase,
                getObservablePaymentMethodsUseCase = getObservablePaymentMethodsUseCase,
                updatePaymentMethodUseCase = updatePaymentMethodUseCase,
                getFullGasStationUseCase = getFullGasStationUseCase,
                getConnectorsUseCase = getConnectorsUseCase,
                observerConnector = observerConnector,
                stopChargingUseCase = stopChargingUseCase,
                calcChargingOrderUseCase = calcChargingOrderUseCase,
                createOrderUseCase = createOrderUseCase,
                getBankListSbpUseCase = getBankListSbpUseCase,
                recentSbpBankIdUseCase = recentSbpBankIdUseCase,
                processRefuelingUseCase = processRefuelingUseCase,
                reloadIntervalMs = reloadIntervalMs,
                gasStationStatusUpdateInterval = gasStationStatusUpdateInterval,
                errorDecoder = errorDecoder,
                getInstructionUseCase = getInstructionUseCase,
            ) as T
        }
    }
}
