/*
 * Runs the dashboard screen as an MVI view model: it collects several use-case streams into a
 * single State flow and turns user Events into one-shot Effects. The init block subscribes to the
 * bonus card combined with its levels, to the QR code and to the transaction awaiting a rating.
 * Refreshes, promos, services, alerts, rating submission and active-order lookups are launched as
 * coroutines in viewModelScope. Two kinds of state are shared across paths. The latest QR outcome
 * is kept so a card rendered later still gets its code, and the transaction ids from the rating
 * stream are kept for sendRating. The update use cases called from updateData return nothing that
 * is read here, so fresh card, QR and level data reach this class only through the streams
 * collected in init.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiServer
import ru.cyrodor.gasstations.new_design.domain.alerts.interactors.GetAlertUseCase
import ru.cyrodor.gasstations.new_design.domain.alerts.interactors.SaveAlertUseCase
import ru.cyrodor.gasstations.new_design.domain.alerts.models.Alert
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.update.models.AdvisoryUpdate
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardLevelsSortedByDiscountPercentUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardLevelsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses.UpdateBurningBonusesUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.qr.GetQrCodeUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.qr.UpdateQrCodeUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr.QrCodeOutcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.interactor.GetPromoListUseCase
import ru.cyrodor.gasstations.new_design.domain.user.rating.interactors.SendGasStationRatingUseCase
import ru.cyrodor.gasstations.new_design.domain.user.services.interactors.GetUserServicesUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetObservableTransactionToRateUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.SetLastRatedTransactionIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.TransactionToRate
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderId
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.dashboard.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.dashboard.Contract.Event
import ru.cyrodor.gasstations.new_design.features.dashboard.Contract.State
import ru.cyrodor.gasstations.new_design.features.dashboard.models.BonusCardUi
import ru.cyrodor.gasstations.new_design.features.dashboard.models.LastTransactionUi
import ru.cyrodor.gasstations.new_design.features.dashboard.models.PromoUi
import ru.cyrodor.gasstations.new_design.features.dashboard.models.ServiceUi
import ru.cyrodor.gasstations.new_design.features.dashboard.models.active_orders.ActiveOrderListItem
import ru.cyrodor.gasstations.new_design.features.dashboard.models.active_orders.ActiveListItem
import ru.cyrodor.gasstations.new_design.features.dashboard.models.active_orders.RepeatRefuelListItem

/**
 * Holds screen state in _screenState and exposes it read-only as screenState.
 * getObservableTransactionToRate and lastTransactionMapper are plain constructor parameters, not
 * properties, because they are used only while init runs.
 */
class DashboardViewModel(
    private val getBonusCard: GetBonusCardUseCase,
    private val bonusCardMapper: ParametrizedDataMapper<BonusCard, BonusCardUi, String>,
    private val updateBonusCard: UpdateBonusCardUseCase,
    private val updateBurningBonuses: UpdateBurningBonusesUseCase,
    private val getQrCode: GetQrCodeUseCase,
    private val updateQrCode: UpdateQrCodeUseCase,
    private val getBonusCardLevels: GetBonusCardLevelsSortedByDiscountPercentUseCase,
    private val updateBonusCardLevels: UpdateBonusCardLevelsUseCase,
    private val getUserServices: GetUserServicesUseCase,
    private val getPromo: GetPromoListUseCase,
    private val getAlert: GetAlertUseCase,
    private val saveAlert: SaveAlertUseCase,
    getObservableTransactionToRate: GetObservableTransactionToRateUseCase,
    lastTransactionMapper: Mapper<in TransactionToRate, LastTransactionUi>,
    private val sendGasStationRating: SendGasStationRatingUseCase,
    private val setLastRatedTransactionId: SetLastRatedTransactionIdUseCase,
    private val getGasStationById: GetGasStationByIdUseCase,
    private val isNewDesignFeedbackNeedToShow: Boolean,
    private val errorDecoder: ErrorDecoderNew
) : BaseMviViewModel<State, Event, Effect>() {

    /**
     * Builds the view model from the same dependencies, passing each one through in the same
     * order. create returns a DashboardViewModel cast to T whatever modelClass is requested.
     */
    class Factory(
        private val getBonusCard: GetBonusCardUseCase,
        private val bonusCardMapper: ParametrizedDataMapper<BonusCard, BonusCardUi, String>,
        private val updateBonusCard: UpdateBonusCardUseCase,
        private val updateBurningBonuses: UpdateBurningBonusesUseCase,
        private val getQrCode: GetQrCodeUseCase,
        private val updateQrCode: UpdateQrCodeUseCase,
        private val getBonusCardLevels: GetBonusCardLevelsSortedByDiscountPercentUseCase,
        private val updateBonusCardLevels: UpdateBonusCardLevelsUseCase,
        private val getUserServices: GetUserServicesUseCase,
        private val getPromo: GetPromoListUseCase,
        private val getAlert: GetAlertUseCase,
        private val saveAlert: SaveAlertUseCase,
        private val getObservableTransactionToRate: GetObservableTransactionToRateUseCase,
        private val lastTransactionMapper: Mapper<in TransactionToRate, LastTransactionUi>,
        private val sendGasStationRating: SendGasStationRatingUseCase,
        private val setLastRatedTransactionId: SetLastRatedTransactionIdUseCase,
        private val getGasStationById: GetGasStationByIdUseCase,
        private val isNewDesignFeedbackNeedToShow: Boolean,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DashboardViewModel(
                getBonusCard,
                bonusCardMapper,
                updateBonusCard,
                updateBurningBonuses,
                getQrCode,
                updateQrCode,
                getBonusCardLevels,
                updateBonusCardLevels,
                getUserServices,
                getPromo,
                getAlert,
                saveAlert,
                getObservableTransactionToRate,
                lastTransactionMapper,
                sendGasStationRating,
                setLastRatedTransactionId,
                getGasStationById,
                isNewDesignFeedbackNeedToShow,
                errorDecoder,
            ) as T
        }
    }

    private companion object {
        /**
         * Caps the promos placed in state; with five promos from the server, only the first three
         * appear.
         */
        const val PROMO_COUNT = 3
        /**
         * Age limit in milliseconds for a cached alert, compared against
         * System.currentTimeMillis() in loadAlert.
         */
        const val ALERT_UPDATE_PERIOD = 30_000L

        /**
         * Sent as the appeal topic when ApiFactory.apiServer is PROD; every other server uses the
         * stage id below.
         */
        const val NEW_DESIGN_FEEDBACK_TOPIC_ID_PROD = 6

        const val NEW_DESIGN_FEEDBACK_TOPIC_ID_STAGE = 16
    }

    /**
     * Filled in by the transaction-to-rate stream and null until it first succeeds; sendRating
     * does nothing while this or transactionToRateId is null.
     */
    private var gasStationCode: String? = null
    /**
     * Also read by RatingCloseClick, so closing the rating card without a transaction id records
     * nothing.
     */
    private var transactionToRateId: String? = null
    /**
     * Once set by UpdateAppLaterClick it is never reset, so showAdvisoryUpdate ignores every later
     * call for the life of this view model.
     */
    private var isUpdateAppLaterClicked: Boolean = false

    private val _screenState = MutableStateFlow(State())
    override val screenState: Flow<State> = _screenState.asStateFlow()

    /**
     * Holds the full mapped promo list, while state receives only the first PROMO_COUNT entries.
     */
    private var allOffers = listOf<PromoUi>()

    /**
     * Each load cancels the previous job before relaunching, so only the most recent request can
     * write its result to state.
     */
    private var loadServicesJob: Job? = null
    private var loadPromoJob: Job? = null
    /**
     * Latest QR emission; renderBaseBonusCard falls back to it when the card arrives after the QR,
     * which applyQrState alone would miss.
     */
    private var lastQrOutcome: QrCodeOutcome? = null
    /**
     * Order of active-order ids from the previous updateActiveOrders call, used to keep already
     * shown orders in place and put new ones first.
     */
    private val lastActiveOrderIds = mutableListOf<String>()

    init {
        // combine emits only after both flows have produced a value, and afterwards on each
        // emission of either flow paired with the other's latest value.
        combine(
            getBonusCard(),
            getBonusCardLevels()
        ) { cardState, levels ->
            cardState to levels
        }.onEach { (outcome, levels) ->
            when {
                // Failure is checked first, so an error is shown even when no levels have arrived
                // yet; only a success with a non-empty level list renders the card.
                outcome is Outcome.Failure -> {
                    _screenState.update {
                        it.copy(
                            isBonusCardSummaryLoading = false,
                        )
                    }
                    // The card already in state is left untouched on failure; only the loading
                    // flag and an error message change.
                    sendEffect(
                        Effect.ShowError(
                            message = errorDecoder.getMessage(outcome.cause)
                        )
                    )
                }

                // No card levels yet: only stop the loading indicator
                levels.isEmpty() -> _screenState.update { it.copy(isBonusCardSummaryLoading = false) }

                // Example: Success with levels [a, b] reaches here, but Success with an empty list
                // stops at the branch above and the card stays unrendered.
                outcome is Outcome.Success -> renderBaseBonusCard(outcome.value)
            }
        }.launchIn(viewModelScope)

        // Each outcome is stored before it is applied, because applyQrState is a no-op until an
        // active card exists in state.
        getQrCode()
            .onEach { outcome ->
                lastQrOutcome = outcome
                // If the card is not rendered yet, this outcome survives only in lastQrOutcome.
                applyQrState(outcome)
            }
            .launchIn(viewModelScope)

        // Failures from this stream are ignored, leaving the previous rating card and ids in
        // place.
        getObservableTransactionToRate()
            .onEach { outcome ->
                if (outcome is Outcome.Success) {
                    // Wrapped in SingleEvent below so the screen receives each transaction to rate
                    // as a distinct event.
                    val lastTransaction = lastTransactionMapper.map(outcome.value)
                    _screenState.update { state ->
                        state.copy(
                            transactionRating = state.transactionRating.copy(lastTransaction = SingleEvent(lastTransaction))
                        )
                    }
                    // Kept together with the id below so a later SendRating event can name both
                    // the station and the transaction.
                    gasStationCode = outcome.value.transaction.gasStationCode
                    transactionToRateId = outcome.value.transactionId
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Navigation events only emit effects; refresh, rating, order, update and QR events change
     * state or start loads.
     */
    override fun handleEvent(event: Event) {
        when (event) {
            Event.AllPromoClick -> sendEffect(Effect.ShowPromoList)
            Event.BonusCardClick -> sendEffect(Effect.ShowBonusCardDetails)
            Event.NearestGasStationClick -> sendEffect(Effect.ShowNearestGasStation)
            // Topic id depends on the API server in use at click time, not when the view model was
            // created.
            Event.NewDesignFeedbackClick -> sendEffect(
                Effect.ShowAppealCreate(
                    topicId = if (ApiFactory.apiServer == ApiServer.PROD) NEW_DESIGN_FEEDBACK_TOPIC_ID_PROD else NEW_DESIGN_FEEDBACK_TOPIC_ID_STAGE
                )
            )

            is Event.PromoSelect -> sendEffect(Effect.ShowPromoDetails(event.id))
            Event.RefreshSwipe -> updateData()
            is Event.ServiceSelect -> sendEffect(Effect.ShowServiceDetails(service = event.service))
            // Closing the card without rating still records the transaction as last rated; whether
            // that stops the stream from offering it again is up to the use case.
            Event.RatingCloseClick -> transactionToRateId?.let { setLastRatedTransactionId(it) }
            is Event.SendRating -> sendRating(event.rating)
            is Event.ActiveOrderClick -> handleActiveOrderClick(event.gasStationId, event.orderId, event.isRefueling)
            Event.UpdateAppClick -> sendEffect(Effect.OpenMarket)
            // Acts only when state holds an advisory update with content; otherwise the flag stays
            // false and later updates are still shown.
            Event.UpdateAppLaterClick -> {
                _screenState.value.advisoryUpdate?.peekContent()?.let {
                    // The revision is handed to the screen to persist, and the flag below blocks
                    // any further advisory update for this view model.
                    sendEffect(Effect.SaveAdvisoryUpdateAppRevision(revision = it.revision))
                    isUpdateAppLaterClicked = true
                }
            }

            // The refresh result is not read here; a new QR arrives through the getQrCode stream
            // collected in init.
            Event.QrCodeRefreshClick -> updateQrCode()
        }
    }

    /**
     * Starts every refresh without waiting on any of them; services and promos run as cancellable
     * jobs, and the other results come back through the init streams.
     */
    fun updateData() {
        updateBonusCard()
        updateQrCode()
        updateBonusCardLevels()
        updateBurningBonuses()
        loadServices()
        loadPromo()
    }

    /**
     * Uses the cached alert when it is younger than ALERT_UPDATE_PERIOD. Example: cached 10 000 ms
     * ago gives 10 000 < 30 000, so it is reused; cached 45 000 ms ago, or null, triggers a fetch.
     */
    fun loadAlert(cachedAlert: Alert?) {
        if (cachedAlert == null || System.currentTimeMillis() - cachedAlert.lastUpdateTimestamp >= ALERT_UPDATE_PERIOD) {
            viewModelScope.launch {
                when (val alertOutcome = getAlert()) {
                    is Outcome.Success -> {
                        val alert = alertOutcome.value
                        // An invalid alert is still saved below but neither shown nor logged, and
                        // any alert text already in state remains.
                        if (alert.isValid) {
                            AnalyticsManager.logEvent(RedesignAnalyticEvent.AdditionalInfoShow(alert.revision))
                            _screenState.update { it.copy(alert = alert.text) }
                        }
                        // Saving happens after every successful fetch, which resets the cache age
                        // used by the next call.
                        saveAlert(alertOutcome.value)
                    }

                    is Outcome.Failure -> {
                        // A failed fetch hides the alert without emitting an error effect.
                        _screenState.update { it.copy(alert = null) }
                    }
                }
            }
        } else {
            // An invalid cached alert leaves state as it is.
            if (cachedAlert.isValid) {
                _screenState.update { it.copy(alert = cachedAlert.text) }
            }
        }
    }

    /**
     * Shows Loading only on the very first load, when services is null, so a refresh keeps the old
     * list on screen.
     */
    private fun loadServices() {
        loadServicesJob?.cancel()
        loadServicesJob = viewModelScope.launch {
            if (_screenState.value.services == null) {
                _screenState.update { it.copy(services = State.Services.Loading) }
            }

            when (val servicesOutcome = getUserServices()) {
                is Outcome.Success -> {
                    // Order is coffee (only when both remote flags are on), then charity, then
                    // server services. Example: two server services with both flags on gives four
                    // items, and with either flag off gives three.
                    val services = buildList {
                        if (RemoteConfig.isShowCoffeeOnHomeEnabled && RemoteConfig.isNewDesignGoodsEnabled) {
                            add(ServiceUi.getBuyCoffeeService())
                        }
                        add(ServiceUi.getCharityService())

                        addAll(servicesOutcome.value.map {
                            ServiceUi(
                                name = it.name,
                                title = it.title,
                                imageUrl = it.imageUrl
                            )
                        })
                    }

                    _screenState.update { it.copy(services = State.Services.Success(services)) }
                }

                is Outcome.Failure -> {
                    // Failure sends only an error effect; services keeps whatever it held, which
                    // is Loading if this was the first load.
                    sendEffect(Effect.ShowError(message = errorDecoder.getMessage(servicesOutcome.cause)))
                }
            }
        }
    }

    private fun loadPromo() {
        loadPromoJob?.cancel()
        loadPromoJob = viewModelScope.launch {
            // Captured before Loading is set, so the failure branch can tell whether a successful
            // list was on screen.
            val prevUiState = _screenState.value.promo

            // A previous Success stays visible during a refresh instead of being replaced by
            // Loading.
            if (prevUiState !is State.PromoState.Success) {
                _screenState.update { it.copy(promo = State.PromoState.Loading) }
            }

            val userOutcome = getPromo()

            when (userOutcome) {
                is Outcome.Success -> {
                    // Each promo is mapped twice, once here for the whole list and once below for
                    // the capped list in state; an empty server list yields Success with no items.
                    allOffers = userOutcome.value.map {
                        PromoUi(
                            id = it.id,
                            title = it.title,
                            imgUrl = it.imgUrl
                        )
                    }

                    _screenState.update {
                        it.copy(
                            promo = State.PromoState.Success(
                                userOutcome.value.asSequence()
                                    .take(PROMO_COUNT)
                                    .map { promo ->
                                        PromoUi(
                                            id = promo.id,
                                            title = promo.title,
                                            imgUrl = promo.imgUrl
                                        )
                                    }
                                    .toList()
                            )
                        )
                    }
                }

                is Outcome.Failure -> {
                    // A failed refresh keeps the previous successful list and only emits the
                    // error; without an earlier success the state becomes Error.
                    if (prevUiState !is State.PromoState.Success) {
                        _screenState.update { it.copy(promo = State.PromoState.Error) }
                    }
                    sendEffect(
                        Effect.ShowError(
                            message = errorDecoder.getMessage(userOutcome.cause),
                        )
                    )
                }
            }
        }
    }

    private fun sendRating(rating: Int) {
        // Local copies fix both ids for the coroutine even if the stream replaces the fields while
        // the request is in flight, and let the null check smart-cast them.
        val gasStationCode = gasStationCode
        val transactionToRateId = transactionToRateId

        if (gasStationCode != null && transactionToRateId != null) {
            // Loading is set only when both ids exist; otherwise the rating is dropped without any
            // state change or error.
            _screenState.update { it.copy(transactionRating = it.transactionRating.copy(isSendRatingLoading = true)) }

            viewModelScope.launch {
                when (val outcome = sendGasStationRating(
                    rating = rating,
                    gasStationCode = gasStationCode,
                    transactionId = transactionToRateId
                )) {
                    is Outcome.Success -> {
                        // On success the transaction is recorded as last rated and closeRatingCard
                        // is sent once, so the card closes.
                        setLastRatedTransactionId(transactionToRateId)
                        _screenState.update {
                            it.copy(
                                transactionRating = it.transactionRating.copy(
                                    isSendRatingLoading = false,
                                    closeRatingCard = SingleEvent(true)
                                )
                            )
                        }
                    }

                    is Outcome.Failure -> {
                        // On failure the card stays open with loading cleared, so the user can
                        // send again.
                        _screenState.update { it.copy(transactionRating = it.transactionRating.copy(isSendRatingLoading = false)) }
                        sendEffect(Effect.ShowError(message = errorDecoder.getMessage(outcome.cause)))
                    }
                }
            }
        }
    }

    /**
     * Orders ids newest first while keeping earlier ones in their previous relative order.
     * Example: last [A, B] and incoming [B, C, A] give newIds [C] and oldIds [A, B], so the list
     * becomes [C, A, B] plus the repeat-refuel item.
     */
    fun updateActiveOrders(orders: List<ActiveOrderUi>) {
        when {
            // An empty list hides the section entirely and forgets the stored order, so every id
            // counts as new next time.
            orders.isEmpty() -> {
                lastActiveOrderIds.clear()
                _screenState.update { it.copy(activeOrders = null) }
            }
            
            else -> {
                val activeOrdersMap = orders.associateBy { activeOrder -> activeOrder.id }
                val activeOrdersId = orders.map { activeOrder -> activeOrder.id }
                val newIds = activeOrdersId.filter { activeOrderId ->
                    !lastActiveOrderIds.contains(activeOrderId)
                }
                // Ids that have left the incoming list are dropped here, so finished orders
                // disappear from the stored order.
                val oldIds = lastActiveOrderIds.filter { activeOrderId ->
                    activeOrdersMap.containsKey(activeOrderId)
                }

                val sortedIds = newIds + oldIds

                lastActiveOrderIds.clear()
                lastActiveOrderIds.addAll(sortedIds)

                val sortedActiveOrders = sortedIds
                    .mapNotNull { activeOrdersMap[it] }
                    .map {
                        ActiveListItem(
                            id = it.id,
                            gasStationId = it.gasStationId,
                            fuelQuantityComplete = it.fuelQuantityComplete,
                            isRefueling = it.isRefueling,
                        )
                    }
                    .toMutableList<ActiveOrderListItem>()

                // A repeat-refuel item is always appended last, so n orders produce n + 1 list
                // items.
                sortedActiveOrders.add(RepeatRefuelListItem())

                _screenState.update { it.copy(activeOrders = SingleEvent(sortedActiveOrders)) }
            }
        }
    }

    /**
     * Looks up the station so the active order screen gets a Shop built from station data; a
     * failed lookup only shows an error and opens nothing.
     */
    private fun handleActiveOrderClick(gasStationId: String, orderId: String, isRefueling: Boolean) {
        viewModelScope.launch {
            when (val outcome = getGasStationById(gasStationId)) {
                is Outcome.Success -> {
                    val gasStation = outcome.value
                    // Currency comes from the first fuel price when the station has one, else RUB.
                    val shop = Shop(
                        id = gasStation.id,
                        number = gasStation.number,
                        address = gasStation.address,
                        latitude = gasStation.latitude,
                        longitude = gasStation.longitude,
                        currency = gasStation.fuelList?.firstOrNull()?.price?.currency ?: Currency.RUB,
                    )

                    sendEffect(Effect.OpenActiveOrder(ActiveOrderId(orderId), shop, isRefueling))
                }

                is Outcome.Failure -> {
                    val cause = errorDecoder.getMessage(outcome.cause)
                    sendEffect(Effect.ShowError(cause))
                }
            }
        }
    }

    /**
     * Each call, including one with null, replaces advisoryUpdate with a new SingleEvent until the
     * user picks later.
     */
    fun showAdvisoryUpdate(advisoryUpdate: AdvisoryUpdate?) {
        if (!isUpdateAppLaterClicked) {
            _screenState.update {
                it.copy(advisoryUpdate = SingleEvent(advisoryUpdate))
            }
        }
    }

    /**
     * Maps the card with an empty parameter string, then picks the QR for an active card in
     * priority order: the QR already in state, then one derived from lastQrOutcome, then Loading.
     * This keeps a shown code from flickering when the card re-emits, and lets a QR that arrived
     * before the card still appear.
     */
    private fun renderBaseBonusCard(
        bonusCard: BonusCard,
    ) {
        val baseBonusCardUi = bonusCardMapper.map(
            input = bonusCard,
            params = ""
        )
        val currentQrCode = _screenState.value.bonusCard
            ?.peekContent()
            ?.status
            ?.let { it as? BonusCardUi.Status.ActiveCard }
            ?.qrCode

        val fallbackQrCode = lastQrOutcome?.toBonusCardQrCode()

        val withQrCode = when (val status = baseBonusCardUi.status) {
            is BonusCardUi.Status.ActiveCard -> {
                baseBonusCardUi.copy(
                    status = status.copy(
                        qrCode = currentQrCode ?: fallbackQrCode ?: BonusCardUi.QrCode.Loading
                    )
                )
            }

            is BonusCardUi.Status.InactiveCard -> baseBonusCardUi
        }

        // Feedback visibility is set only here, so the feedback entry stays hidden until a card
        // has rendered.
        _screenState.update {
            it.copy(
                isBonusCardSummaryLoading = false,
                bonusCard = SingleEvent(withQrCode),
                isNewDesignFeedbackVisible = isNewDesignFeedbackNeedToShow
            )
        }
    }

    /**
     * Converts a stored outcome when no QR is in state yet; FailureIgnored maps to Loading because
     * there is no earlier code to keep.
     */
    private fun QrCodeOutcome.toBonusCardQrCode(): BonusCardUi.QrCode {
        return when (this) {
            is QrCodeOutcome.Success -> {
                // A code is shown only when the server allows it and it is not blank; otherwise
                // the card shows the QR error.
                if (value.show && value.code.isNotBlank()) {
                    BonusCardUi.QrCode.Content(value.code)
                } else {
                    BonusCardUi.QrCode.Error
                }
            }

            is QrCodeOutcome.Failure -> BonusCardUi.QrCode.Error
            QrCodeOutcome.FailureIgnored -> BonusCardUi.QrCode.Loading
        }
    }

    /**
     * Updates the QR of the card in state and returns state unchanged when there is no card or the
     * card is inactive. Unlike toBonusCardQrCode, FailureIgnored keeps the current QR here, so a
     * code already shown remains.
     */
    private fun applyQrState(qrOutcome: QrCodeOutcome) {
        _screenState.update { state ->
            val bonusCard = state.bonusCard?.peekContent() ?: return@update state
            val status = bonusCard.status as? BonusCardUi.Status.ActiveCard ?: return@update state
            val newQrCode = when (qrOutcome) {
                is QrCodeOutcome.Success -> {
                    if (qrOutcome.value.show && qrOutcome.value.code.isNotBlank()) {
                        BonusCardUi.QrCode.Content(qrOutcome.value.code)
                    } else {
                        BonusCardUi.QrCode.Error
                    }
                }

                is QrCodeOutcome.Failure -> BonusCardUi.QrCode.Error
                QrCodeOutcome.FailureIgnored -> status.qrCode
            }

            state.copy(
                bonusCard = SingleEvent(
                    bonusCard.copy(status = status.copy(qrCode = newQrCode))
                )
            )
        }
    }
}
