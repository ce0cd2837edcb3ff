/*
 * Runs the fuel payment flow for one gas station. It loads fuel prices and dispensers, records the
 * user's picks in the shared FuelPaymentOrderData, asks the server to calculate and then create an
 * order, and polls dispenser and order status while fuel is pumped. Network and database calls run
 * on the IO dispatcher and publish their results through LiveData, with one-shot results wrapped
 * in Event. The usual call order is updateGasStation, updateDispensers, pickDispenser,
 * calculateOrder, then createOrder or createOrderWithSbpPayment, then startObserveFuelFilling. If
 * the dispenser reports a postpaid order and the user confirms it, that order's id, POSTPAID type
 * and liters amount replace the user's own amount choice.
 */
package ru.cyrodor.gasstations.ui.fuelPayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.PaymentManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.domain.refuel.interactor.GetLastRefuelTypeUseCase
import ru.cyrodor.gasstations.domain.refuel.interactor.SaveLastRefuelTypeUseCase
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenser
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenserStatusWrapper
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelPrice
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelTypeWithPrice
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationDispensersStatus
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelWithFuel
import ru.cyrodor.gasstations.models.pay.CalculatedOrder
import ru.cyrodor.gasstations.models.pay.CreateOrderBody
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.models.pay.OrderPayment
import ru.cyrodor.gasstations.models.pay.OrderPaymentType
import ru.cyrodor.gasstations.models.pay.OrderType
import ru.cyrodor.gasstations.models.pay.PaymentMethod
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.PayRepository
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentAmountType
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentOrderData
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentStepState
import ru.cyrodor.gasstations.utilities.Event

/**
 * Built through Factory. saveLastRefuelType records the order type after a successful payment, and
 * bannerController is cleared in onCleared.
 */
class FuelPaymentViewModel(
    private val getLastRefuelType: GetLastRefuelTypeUseCase,
    private val saveLastRefuelType: SaveLastRefuelTypeUseCase,
    val bannerController: BannerController
) : ViewModel() {

    /**
     * Every server call in this class goes through this repository: prices, dispensers, dispenser
     * status, calculation, order creation and order polling.
     */
    private val payRepository: PayRepository = RepositoryProvider.providePayRepository()

    private val reloadFuelFillingIntervalInMs = RemoteConfig.fuelProcessReloadTimerInMs
    /**
     * The fuelling animation runs half a second longer than one polling interval so it can cover
     * the next order update. For example, an interval of 3000 ms gives 3500 ms.
     */
    val fuelFillingAnimationDurationInMs: Long = reloadFuelFillingIntervalInMs + 500

    /**
     * Holds the cached fuel types loaded in init. It stays empty until that load finishes, so
     * getFuelTypeById returns null before then.
     */
    private var fuelTypes: List<FuelType> = emptyList()

    /**
     * Starts as IsLoading so the screen shows a loader before the first updateGasStation call
     * posts a result.
     */
    private val _fuelTypesWithPricesLoadingState = MutableLiveData<LoadingDataState>(LoadingDataState.IsLoading)
    val fuelTypesWithPricesLoadingState: LiveData<LoadingDataState> = _fuelTypesWithPricesLoadingState

    private val _dispensersLoadingState = MutableLiveData<LoadingDataState>(LoadingDataState.IsLoading)
    val dispensersLoadingState: LiveData<LoadingDataState> = _dispensersLoadingState

    /**
     * Each create-order result is wrapped in Event so the screen can act on it once, even after a
     * configuration change.
     */
    private val _orderLoadingState = MutableLiveData<Event<LoadingDataState>>()
    val orderLoadingState: LiveData<Event<LoadingDataState>> = _orderLoadingState

    private val _calcOrderLoadingState = MutableLiveData<Event<LoadingDataState>>()
    val calcOrderLoadingState: LiveData<Event<LoadingDataState>> = _calcOrderLoadingState

    private val _stepState = MutableLiveData<FuelPaymentStepState>()
    /**
     * pickDispenser reads this to find the next step. Because updateStepState uses postValue, the
     * value only changes once the main thread handles the post.
     */
    val currentStepState get() = _stepState.value

    /**
     * Navigation requests as (target step, animated) pairs. They are one-shot, so a navigation is
     * not replayed when an observer re-subscribes.
     */
    private val _gotoStepState = MutableLiveData<Event<Pair<FuelPaymentStepState, Boolean>>>()
    val gotoStepState: LiveData<Event<Pair<FuelPaymentStepState, Boolean>>> = _gotoStepState

    private val _fuelTypesWithPrices = MutableLiveData<List<FuelTypeWithPrice>>()
    val fuelTypesWithPrices: LiveData<List<FuelTypeWithPrice>> = _fuelTypesWithPrices

    /**
     * Keeps the last full dispenser list from the server, so a new fuel choice can be filtered at
     * once before the network refresh returns.
     */
    private val _allDispensers = MutableLiveData<List<FuelDispenser>>()
    private val _filteredDispensers = MutableLiveData<List<FuelDispenser>>()
    val dispensers: LiveData<List<FuelDispenser>> = _filteredDispensers

    private val _order = MutableLiveData<Event<Order>>()
    val order: LiveData<Event<Order>> = _order

    /**
     * Set to null when a calculation fails. createOrderParams then returns null, so no order is
     * created from a stale calculation.
     */
    private val _calculatedOrder = MutableLiveData<CalculatedOrder>()
    val calculatedOrder: LiveData<CalculatedOrder> = _calculatedOrder

    /**
     * Posted only when a price differs and the user is authorized, as checkForPriceChanges shows.
     */
    private val _fuelPriceChanged = MutableLiveData<Event<Boolean>>()
    val fuelPriceChanged: LiveData<Event<Boolean>> = _fuelPriceChanged

    /**
     * All three scopes combine viewModelScope with the IO dispatcher, so their polling loops and
     * requests are cancelled when the ViewModel is cleared.
     */
    private val dispenserScope = viewModelScope + Dispatchers.IO
    private val fuelFillingScope = viewModelScope + Dispatchers.IO
    private val createOrderScope = viewModelScope + Dispatchers.IO

    /**
     * Set when fuel-filling polling starts and reset to null when it stops.
     */
    private var reloadFuelFillingTimerStart: Long? = null

    private var dispenserJob: Job? = null
    private var fuelFillingJob: Job? = null
    private var createOrderJob: Job? = null

    /**
     * Stays RUB until updateGasStation copies the currency of the loaded station.
     */
    var gasStationCurrency: Currency = Currency.RUB
        private set

    val card: LiveData<Card> = UserManager.card

    /**
     * Refreshes the user's card, loads fuel types from the database on IO before calling
     * getLastRefuelData, and requests the banner. The banner request does not wait for the
     * database load.
     */
    init {
        UserManager.updateCard()

        viewModelScope.launch {
            fuelTypes = getGasStationFuelTypesFromDB()
            getLastRefuelData()
        }

        bannerController.getBanner()
    }

    val orderData = FuelPaymentOrderData()

    /**
     * Evaluated on first access and then kept for the lifetime of this ViewModel.
     */
    val sumHelpers: Map<FuelPaymentAmountType, List<BigDecimal>> by lazy { ru.cyrodor.gasstations.ui.fuelPayment.sumHelpers }

    /**
     * Fetches fresh prices, compares them with the cached station, saves them, and publishes the
     * fuel list. When fuelTypeId is given, it also navigates: to COLUMN with that fuel preselected
     * if its price is unchanged, or back to FUEL if it changed. A failed price request or a
     * station missing from the database ends in an Error state, and no navigation happens.
     */
    fun updateGasStation(gasStationID: String, fuelTypeId: String?) {
        viewModelScope.launch {
            _fuelTypesWithPricesLoadingState.postValue(LoadingDataState.IsLoading)

            when (val pricesResponse = getPrices(gasStationID)) {
                is ApiResponse.Success -> {
                    when (val gasStationFull = getGasStationFullByIdFromDB(gasStationID)) {
                        null -> {
                            val error = Error(GSApplication.applicationContext().getString(R.string.fuel_payment_gas_station_info_error))
                            _fuelTypesWithPricesLoadingState.postValue(LoadingDataState.Error(error))
                        }
                        else -> {
                            // This must run before updatePrices, because the comparison uses the
                            // cached prices that updatePrices is about to overwrite.
                            val fuelPriceChanged = checkForPriceChanges(pricesResponse.data, gasStationFull.fuels, fuelTypeId)
                            updatePrices(gasStationID, pricesResponse.data)
                            updateGasStation(gasStationFull)
                            val fuelTypeList = getGasStationFuelTypesFromDB()
                            // A price whose fuel type is not in the database is dropped, so the
                            // published list can be shorter than the server response.
                            val fuelTypesWithPricesList = pricesResponse.data
                                .mapNotNull { fuelPrice ->
                                    val fuelType = fuelTypeList.firstOrNull { it.id == fuelPrice.fuelTypeId }

                                    fuelType?.let {
                                        FuelTypeWithPrice(
                                            fuelType = it,
                                            gasStationId = gasStationFull.gasStation.id,
                                            price = fuelPrice.price,
                                            discountPrice = fuelPrice.discountPrice,
                                            currency = gasStationFull.currency
                                        )
                                    }
                                }

                            _fuelTypesWithPrices.postValue(fuelTypesWithPricesList)

                            // If fuelTypeId is given, its price is unchanged, but it is not in the
                            // built list, nothing is preselected and no navigation happens.
                            if (fuelTypeId != null) {
                                if (!fuelPriceChanged) {
                                    fuelTypesWithPricesList
                                        .firstOrNull { it.fuelType.id == fuelTypeId }
                                        ?.let {
                                            orderData.updatePickedFuelTypeWithPrice(it)
                                            gotoStepState(FuelPaymentStepState.COLUMN, false)
                                        }
                                } else {
                                    gotoStepState(FuelPaymentStepState.FUEL, false)
                                }
                            }

                            _fuelTypesWithPricesLoadingState.postValue(LoadingDataState.Data)
                        }
                    }
                }
                is ApiResponse.Error -> {
                    _fuelTypesWithPricesLoadingState.postValue(LoadingDataState.Error(pricesResponse.throwable))
                }
            }
        }
    }

    /**
     * Uses the discount price when present and the base price otherwise, on both the cached and
     * the new side. It checks only the requested fuel type, or every price when fuelTypeId is
     * null. Example: cached discount null with price 50.10, and new discount 49.90, gives 49.90
     * against 50.10, which counts as a change. A fuel type missing from the cache gives a null old
     * value, and that also differs from a non-null new value.
     */
    private fun checkForPriceChanges(prices: List<FuelPrice>, gasStation: List<GasStationFuelWithFuel>, fuelTypeId: String?): Boolean {
        val pricesToCheck = if (fuelTypeId != null) {
            prices.filter { it.fuelTypeId == fuelTypeId }
        } else {
            prices
        }

        val pricesByFuelTypeId = gasStation.associateBy { it.fuelTypeId }
        val fuelPriceChanged = pricesToCheck.any { apiPrice ->
            val oldGasStationFuelWithFuel = pricesByFuelTypeId[apiPrice.fuelTypeId]
            val oldDiscountPrice = oldGasStationFuelWithFuel?.gasStationFuel?.discountPrice
                ?: oldGasStationFuelWithFuel?.gasStationFuel?.price
            val newDiscountPrice = apiPrice.discountPrice ?: apiPrice.price
            newDiscountPrice != oldDiscountPrice
        }

        // Unauthorized users get no price-change event, but the returned flag still drives
        // navigation in updateGasStation.
        if (fuelPriceChanged && Core.isAuthorized.value == true) {
            _fuelPriceChanged.postValue(Event(true))
        }

        return fuelPriceChanged
    }

    /**
     * First publishes a filtered list from the previously loaded dispensers so the screen updates
     * at once, then refreshes from the network and replaces both lists. On a network error the old
     * lists stay and only the loading state turns to Error.
     */
    fun updateDispensers(fuelTypeWithPrice: FuelTypeWithPrice) {
        val filteredDispensers = getFilteredDispensers(fuelTypeWithPrice.fuelType.id, _allDispensers.value)

        if (filteredDispensers != null) {
            _filteredDispensers.postValue(filteredDispensers)
        }

        viewModelScope.launch {
            // The loader is shown only when nothing is displayed, so refreshing over an existing
            // list keeps that list visible.
            if (dispensers.value.isNullOrEmpty()) {
                _dispensersLoadingState.postValue(LoadingDataState.IsLoading)
            }

            when (val response = getDispensersFromNetwork(fuelTypeWithPrice.gasStationId)) {
                is ApiResponse.Success -> {
                    val gasStationDispensersStatus = response.data
                    _allDispensers.postValue(gasStationDispensersStatus.dispensers)
                    val filteredDispensers = getFilteredDispensers(fuelTypeWithPrice.fuelType.id, gasStationDispensersStatus.dispensers)
                    _filteredDispensers.postValue(filteredDispensers ?: emptyList())
                    _dispensersLoadingState.postValue(LoadingDataState.Data)
                }
                is ApiResponse.Error -> _dispensersLoadingState.postValue(LoadingDataState.Error(response.throwable))
            }
        }
    }

    fun updateBankCardList() {
        PaymentManager.updateBankCardList()
    }

    /**
     * Does nothing until both a fuel and an amount are picked. A confirmed postpaid order replaces
     * the user's order type with POSTPAID and passes its id. Any other postpaid state, or none,
     * uses the amount's own type.
     */
    fun calculateOrder() {
        val fuel = orderData.pickedFuel.value ?: return
        val amount = orderData.amountInfo.value ?: return

        val postpaidOrderUi = _postpaidOrderUi.value?.peekContent()
        val postpaidOrderId: Int?
        val orderType: OrderType
        if (postpaidOrderUi != null && postpaidOrderUi.state == PostpaidOrderUi.State.CONFIRMED) {
            postpaidOrderId = postpaidOrderUi.id
            orderType = OrderType.POSTPAID
        } else {
            postpaidOrderId = null
            orderType = amount.orderType
        }

        viewModelScope.launch {
            _calcOrderLoadingState.postValue(Event(LoadingDataState.IsLoading))
            val response = payRepository.calcOrder(
                orderId = postpaidOrderId,
                type = orderType,
                volume = amount.volume,
                fuelTypePrice = fuel.price,
                pointSpending = amount.bonuses,
                gasStationId = fuel.gasStationId,
                fuelTypeId = fuel.fuelType.id
            )
            when (response) {
                is ApiResponse.Success -> {
                    _calculatedOrder.postValue(response.data)
                    _calcOrderLoadingState.postValue(Event(LoadingDataState.Data))
                }
                is ApiResponse.Error -> {
                    // Clears the previous calculation so createOrder cannot reuse it after a
                    // failure.
                    _calculatedOrder.postValue(null)
                    _calcOrderLoadingState.postValue(Event(LoadingDataState.Error(response.throwable)))
                }
            }
        }
    }

    /**
     * Records the step the screen reports as current. gotoStepState, below it, asks the screen to
     * navigate instead.
     */
    fun updateStepState(stepState: FuelPaymentStepState) {
        _stepState.postValue(stepState)
    }

    fun gotoStepState(stepState: FuelPaymentStepState, animated: Boolean) {
        _gotoStepState.postValue(Event(Pair(stepState, animated)))
    }

    /**
     * Like createOrder, but pays through SBP with the given bank instead of the selected payment
     * method.
     */
    fun createOrderWithSbpPayment(bankId: String) {
        val calcError = _calcOrderLoadingState.value?.peekContent() as? LoadingDataState.Error
        if (calcError != null) {
            _orderLoadingState.postValue(Event(calcError))
            return
        }

        val params = createOrderParams(PaymentMethod.SBP(bankId)) ?: return
        createOrder(params)
    }

    /**
     * Stops early in three cases: the last calculation failed (its error is re-posted as the order
     * error), no payment method is selected (a localized error is posted), or some order data is
     * missing (nothing is posted).
     */
    fun createOrder() {
        val calcError = _calcOrderLoadingState.value?.peekContent() as? LoadingDataState.Error
        if (calcError != null) {
            _orderLoadingState.postValue(Event(calcError))
            return
        }

        val paymentMethod = orderData.selectedPaymentMethod.value
        if (paymentMethod == null) {
            val error = Error(GSApplication.applicationContext().getString(R.string.fuel_payment_final_select_payment_method))
            _orderLoadingState.postValue(Event(LoadingDataState.Error(error)))
            return
        }

        val params = createOrderParams(paymentMethod) ?: return
        createOrder(params)
    }

    /**
     * Returns null, posting nothing, when the station, fuel, dispenser, amount or calculated order
     * is missing. The volume comes from the calculated order for the chosen amount type, not from
     * the user's raw input.
     */
    private fun createOrderParams(paymentMethod: PaymentMethod): CreateOrderBody? {
        val gasStation = orderData.gasStation.value?.gasStation ?: return null
        val fuel = orderData.pickedFuel.value ?: return null
        val dispenser = orderData.pickedDispenser.value ?: return null
        val amount = orderData.amountInfo.value ?: return null
        val calcOrder = calculatedOrder.value ?: return null
        val paymentMethodBankId = paymentMethod

        val postpaidOrderUi = _postpaidOrderUi.value?.peekContent()
        val postpaidOrderId: Int?
        val orderType: OrderType
        val amountType: FuelPaymentAmountType
        // A confirmed postpaid order is always measured in liters, whatever amount type the user
        // chose.
        if (postpaidOrderUi != null && postpaidOrderUi.state == PostpaidOrderUi.State.CONFIRMED) {
            postpaidOrderId = postpaidOrderUi.id
            orderType = OrderType.POSTPAID
            amountType = FuelPaymentAmountType.LITERS
        } else {
            postpaidOrderId = null
            orderType = amount.orderType
            amountType = amount.amountType
        }

        return CreateOrderBody(
            orderId = postpaidOrderId,
            gasStationId = gasStation.id,
            fuelDispenserId = dispenser.id,
            fuelTypeId = fuel.fuelType.id,
            fuelTypePrice = fuel.price,
            type = orderType,
            volume = calcOrder.getVolumeForAmountType(amountType),
            pointSpending = calcOrder.pointSpending,
            payment = when (paymentMethodBankId) {
                is PaymentMethod.Card -> OrderPayment(OrderPaymentType.CARD, token = paymentMethodBankId.bankCard.token)
                is PaymentMethod.SBP -> OrderPayment(OrderPaymentType.SBP, bankId = paymentMethodBankId.bankId)
            }
        )
    }

    /**
     * The loading state is posted before the request starts. On success, the order type is saved
     * as the last refuel type, a success analytics event is logged, and the order is posted before
     * the Data state.
     */
    private fun createOrder(params: CreateOrderBody) {
        _orderLoadingState.postValue(Event(LoadingDataState.IsLoading))
        // Cancels any earlier request, so only the most recent create call can post a result.
        createOrderJob?.cancel()
        createOrderJob = createOrderScope.launch {
            when (val response = payRepository.createOrder(params)) {
                is ApiResponse.Success -> {
                    saveLastRefuelType(params.type.rawValue)
                    AnalyticsManager.logEvent(AnalyticEvent.RefuelPaySuccess)
                    _order.postValue(Event(response.data))
                    _orderLoadingState.postValue(Event(LoadingDataState.Data))
                }
                is ApiResponse.Error -> {
                    AnalyticsManager.logEvent(AnalyticEvent.RefuelPayError)
                    _orderLoadingState.postValue(Event(LoadingDataState.Error(response.throwable)))
                }
            }
        }
    }

    /**
     * Polls the picked dispenser's status on IO until stopped, and skips a round while no station
     * or dispenser is picked. Each successful reply updates the dispenser status and may change
     * the postpaid order shown to the user.
     */
    fun startObserveDispenserStatus() {
        stopObserveDispenserStatus()
        dispenserJob = dispenserScope.launch {
            while (isActive) {
                val gasStationId = orderData.gasStation.value?.gasStation?.id
                val dispenserId = orderData.pickedDispenser.value?.id
                if (gasStationId != null && dispenserId != null) {
                    val response = getDispenserStatus(gasStationId, dispenserId)
                    // The isActive check stops a reply that arrives after cancellation from
                    // changing state.
                    if (response is ApiResponse.Success && isActive) {
                        orderData.updatePickedDispenserStatus(response.data.status)

                        val postpaidOrderUi = _postpaidOrderUi.value?.peekContent()
                        val currentPostpaidOrder = response.data.order
                        if (postpaidOrderUi != null &&
                            postpaidOrderUi.state == PostpaidOrderUi.State.CONFIRMED &&
                            currentPostpaidOrder == null
                        ) {
                            // The order was confirmed and the dispenser no longer reports it, so
                            // it is marked PAID.
                            val updatedPostpaidOrderUi = postpaidOrderUi.setState(PostpaidOrderUi.State.PAID)
                            _postpaidOrderUi.postValue(Event(updatedPostpaidOrderUi))
                        } else if (postpaidOrderUi == null &&
                            currentPostpaidOrder != null &&
                            RemoteConfig.postPayEnabled &&
                            currentPostpaidOrder.fuelTypeId == orderData.pickedFuel.value?.fuelType?.id
                        ) {
                            // No postpaid order is shown yet, and the dispenser reports one for
                            // the picked fuel, so the amount switches to liters and that order is
                            // offered.
                            orderData.updateAmountType(FuelPaymentAmountType.LITERS)
                            // The volume is converted through its string form into BigDecimal.
                            orderData.updateVolume(currentPostpaidOrder.volume.toString().toBigDecimal())
                            _postpaidOrderUi.postValue(Event(PostpaidOrderUi.from(currentPostpaidOrder)))
                        } else if (postpaidOrderUi != null &&
                            currentPostpaidOrder != null &&
                            RemoteConfig.postPayEnabled &&
                            postpaidOrderUi.id != currentPostpaidOrder.id &&
                            currentPostpaidOrder.fuelTypeId == orderData.pickedFuel.value?.fuelType?.id
                        ) {
                            // The dispenser now reports a different postpaid order for the picked
                            // fuel, so it replaces the one shown, whatever that one's state was.
                            orderData.updateAmountType(FuelPaymentAmountType.LITERS)
                            orderData.updateVolume(currentPostpaidOrder.volume.toString().toBigDecimal())
                            _postpaidOrderUi.postValue(Event(PostpaidOrderUi.from(currentPostpaidOrder)))
                        }
                    }
                }
                // The wait runs even when no station or dispenser is picked, so the loop does not
                // spin.
                delay(RemoteConfig.gasStationDispenserStatusUpdateInterval)
            }
        }
    }

    fun stopObserveDispenserStatus() {
        dispenserJob?.cancel()
    }

    /**
     * Polls the order on IO at the reload interval and posts each successful reply. A failed poll
     * is skipped, and polling continues until stopped.
     */
    fun startObserveFuelFilling(orderId: String) {
        fuelFillingJob?.cancel()
        fuelFillingJob = fuelFillingScope.launch {
            while (isActive) {
                val response = getOrder(orderId)
                if (response is ApiResponse.Success && isActive) {
                    _order.postValue(Event(response.data))
                }
                delay(reloadFuelFillingIntervalInMs)
            }
        }
        reloadFuelFillingTimerStart = Date().time
    }

    fun stopObserveFuelFilling() {
        fuelFillingJob?.cancel()
        reloadFuelFillingTimerStart = null
    }

    /**
     * Stops polling and consumes the pending order event through getContentIfNotHandled.
     */
    fun cancelOrder() {
        stopObserveFuelFilling()
        _order.value?.getContentIfNotHandled()
    }

    private var loadDispenserStatusJob: Job? = null
    private val _postpaidOrderLoadingState = MutableLiveData<LoadingDataState>()
    val postpaidOrderLoadingState: LiveData<LoadingDataState> = _postpaidOrderLoadingState
    private val _postpaidOrderUi = MutableLiveData<Event<PostpaidOrderUi>>()
    val postpaidOrderUi: LiveData<Event<PostpaidOrderUi>> = _postpaidOrderUi
    /**
     * Clears any postpaid offer and the entered volume, then picks the dispenser. If postpay is
     * enabled and the dispenser supports it, the dispenser's status is fetched first. A postpaid
     * order for the picked fuel prefills liters and is offered to the user; otherwise the flow
     * moves to the next step. On a fetch error the flow stays on the current step.
     */
    fun pickDispenser(dispenser: FuelDispenser) {
        _postpaidOrderUi.value = null
        orderData.updatePickedDispenser(dispenser)
        orderData.updateVolume(null)
        if (RemoteConfig.postPayEnabled && dispenser.hasPostpaid) {
            // With no station loaded, this returns without fetching and without navigating.
            val gasStationId = orderData.gasStation.value?.gasStation?.id ?: return
            _postpaidOrderLoadingState.value = LoadingDataState.IsLoading
            // Cancels a status request still running for a previously picked dispenser, so its
            // reply cannot overwrite the new pick.
            loadDispenserStatusJob?.cancel()
            // viewModelScope runs on the main thread, so setting .value directly here is allowed.
            loadDispenserStatusJob = viewModelScope.launch {
                when (val response = getDispenserStatus(gasStationId, dispenser.id)) {
                    is ApiResponse.Success -> {
                        _postpaidOrderLoadingState.value = LoadingDataState.Data
                        val postpaidOrder = response.data.order
                        if (postpaidOrder != null && orderData.pickedFuel.value?.fuelType?.id == postpaidOrder.fuelTypeId) {
                            orderData.updateAmountType(FuelPaymentAmountType.LITERS)
                            orderData.updateVolume(postpaidOrder.volume.toString().toBigDecimal())
                            _postpaidOrderUi.value = Event(PostpaidOrderUi.from(postpaidOrder))
                        } else {
                            currentStepState?.nextStep?.let { gotoStepState(it, true) }
                        }
                    }
                    is ApiResponse.Error -> {
                        _postpaidOrderLoadingState.value = LoadingDataState.Error(response.throwable)
                    }
                }
            }
            return
        }
        currentStepState?.nextStep?.let { gotoStepState(it, true) }
    }
    /**
     * Does nothing when no postpaid order is shown. Otherwise it republishes the order as
     * CONFIRMED, which makes calculateOrder and createOrderParams use POSTPAID.
     */
    fun confirmPostpaidOrder() {
        val postpaidOrderUi = _postpaidOrderUi.value?.peekContent() ?: return
        _postpaidOrderUi.value = Event(postpaidOrderUi.setState(PostpaidOrderUi.State.CONFIRMED))
    }
    fun rejectPostpaidOrder() {
        val postpaidOrderUi = _postpaidOrderUi.value?.peekContent() ?: return
        _postpaidOrderUi.value = Event(postpaidOrderUi.setState(PostpaidOrderUi.State.REJECTED))
    }
    /**
     * With the value set to null, the polling loop can offer a newly reported postpaid order
     * again.
     */
    fun discardPostpaidOrder() {
        _postpaidOrderUi.value = null
    }

    private val updateGasStationStatusScope = viewModelScope + Dispatchers.IO
    private var updateGasStateStatusJob: Job? = null
    /**
     * Refreshes all and filtered dispensers on a fixed interval while a station and fuel are
     * picked. Failed requests are skipped, and the current lists stay.
     */
    fun startUpdatingGasStationStatus() {
        stopUpdatingGasStationStatus()
        updateGasStateStatusJob = updateGasStationStatusScope.launch {
            while (isActive) {
                val gasStationId = orderData.gasStation.value?.gasStation?.id
                val fuelTypeId = orderData.pickedFuel.value?.fuelType?.id
                if (gasStationId != null && fuelTypeId != null) {
                    val response = getDispensersFromNetwork(gasStationId)
                    if (response is ApiResponse.Success && isActive) {
                        val gasStationDispensersStatus = response.data
                        _allDispensers.postValue(gasStationDispensersStatus.dispensers)
                        val filteredDispensers = getFilteredDispensers(fuelTypeId, gasStationDispensersStatus.dispensers)
                        _filteredDispensers.postValue(filteredDispensers ?: emptyList())
                    }
                }
                // Wait even while no station or fuel is picked, so the loop doesn't spin
                delay(RemoteConfig.gasStationStatusUpdateInterval)
            }
        }
    }
    fun stopUpdatingGasStationStatus() {
        updateGasStateStatusJob?.cancel()
    }

    /**
     * Searches the types loaded in init, so the result is null until that load has finished.
     */
    fun getFuelTypeById(fuelTypeId: String): FuelType? = fuelTypes.firstOrNull { it.id == fuelTypeId }

    /**
     * Stores the station in orderData, where createOrderParams and the polling loops read its id,
     * and keeps its currency.
     */
    private fun updateGasStation(gasStationFull: GasStationFull) {
        orderData.updateGasStation(gasStationFull)
        gasStationCurrency = gasStationFull.currency
    }

    /**
     * A null list gives null, which callers treat as having nothing to show. Example: dispensers A
     * with fuels [92, 95] and B with fuels [95], filtered for 92, leave only A, then sorted with
     * FuelDispenserIdComparator.
     */
    private fun getFilteredDispensers(fuelTypeId: String, dispensers: List<FuelDispenser>?): List<FuelDispenser>? {
        return dispensers
            ?.filter { dispenser ->
                dispenser.fuels.any { fuel -> fuel == fuelTypeId }
            }
            ?.sortedWith(FuelDispenserIdComparator())
    }

    private suspend fun getLastRefuelData() {
    }

    /**
     * This and the helpers below move each repository or database call onto the IO dispatcher, so
     * callers running on the main thread can await them.
     */
    private suspend fun getPrices(gasStationId: String): ApiResponse<List<FuelPrice>> {
        return withContext(Dispatchers.IO) {
            payRepository.getPrices(gasStationId)
        }
    }

    private suspend fun getGasStationFullByIdFromDB(gasStationId: String): GasStationFull? {
        return withContext(Dispatchers.IO) {
            ru.cyrodor.gasstations.ui.fuelPayment.getGasStationFullByIdFromDB(gasStationId)
        }
    }

    private suspend fun getGasStationFuelTypesFromDB(): List<FuelType> {
        return withContext(Dispatchers.IO) {
            ru.cyrodor.gasstations.ui.fuelPayment.getGasStationFuelTypesFromDB()
        }
    }

    private suspend fun updatePrices(gasStationId: String, fuelPrices: List<FuelPrice>) {
        withContext(Dispatchers.IO) {
            updatePricesInDB(gasStationId, fuelPrices)
        }
    }

    private suspend fun getDispensersFromNetwork(gasStationId: String): ApiResponse<GasStationDispensersStatus> {
        return withContext(Dispatchers.IO) {
            payRepository.getColumns(gasStationId)
        }
    }

    private suspend fun getDispenserStatus(gasStationId: String, fuelDispenserId: String): ApiResponse<FuelDispenserStatusWrapper> {
        return withContext(Dispatchers.IO) {
            payRepository.getDispenserStatus(gasStationId, fuelDispenserId)
        }
    }

    private suspend fun getOrder(orderId: String): ApiResponse<Order> {
        return withContext(Dispatchers.IO) {
            payRepository.getOrder(orderId)
        }
    }

    /**
     * Releases the banner controller along with the ViewModel. Coroutines in viewModelScope are
     * cancelled by the framework.
     */
    override fun onCleared() {
        super.onCleared()
        bannerController.clear()
    }

    class Factory(
        private val getLastRefuelTypeUseCase: GetLastRefuelTypeUseCase,
        private val saveLastRefuelTypeUseCase: SaveLastRefuelTypeUseCase,
        private val bannerController: BannerController
    ) : ViewModelProvider.Factory {
        /**
         * Only FuelPaymentViewModel or its supertypes can be requested. Any other class throws
         * IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(FuelPaymentViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return FuelPaymentViewModel(
                    getLastRefuelTypeUseCase,
                    saveLastRefuelTypeUseCase,
                    bannerController
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
