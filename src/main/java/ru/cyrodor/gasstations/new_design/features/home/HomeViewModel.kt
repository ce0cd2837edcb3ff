/*
 * Drives the home screen's state and one-off effects in the app's MVI style. At creation it
 * subscribes to the session and user flows, which derive the screen, tab, tab titles, auth
 * visibility and profile-deletion flag. UI events arrive through handleEvent, and most of them end
 * in a new immutable State. The bottom sheet keeps its own small state: currentBottomSheetContent
 * records what was last requested, and it is reported to listeners through bottomSheetResultEvents
 * when the sheet opens or closes. Coroutine jobs handle logout, profile restore, update checks and
 * periodic active-order polling, and each launcher cancels its previous job so only one of each
 * runs.
 */
package ru.cyrodor.gasstations.new_design.features.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.presentation.R as PresentationR
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.GetObservableUserSessionUseCase
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.LogoutUseCase
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.models.Spring
import ru.cyrodor.gasstations.new_design.domain.settings.SettingsRepository
import ru.cyrodor.gasstations.new_design.domain.user.profile.GetObservableUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.RestoreProfileUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.UserOutcome
import ru.cyrodor.gasstations.new_design.features.active_orders.ActiveOrdersController
import ru.cyrodor.gasstations.new_design.features.auth.AuthFlowListener
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.gas_station.GasStationDetailsFragment
import ru.cyrodor.gasstations.new_design.features.bonus_card.BonusCardDetailsFragment
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingHomeFragment
import ru.cyrodor.gasstations.new_design.features.filter.FilterFragment
import ru.cyrodor.gasstations.new_design.features.goods.home.GoodsHomeFragment
import ru.cyrodor.gasstations.new_design.features.home.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.home.Contract.Event
import ru.cyrodor.gasstations.new_design.features.home.Contract.State
import ru.cyrodor.gasstations.new_design.features.home.Contract.State.BottomSheetState
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetResult
import ru.cyrodor.gasstations.new_design.features.home.models.Tab
import ru.cyrodor.gasstations.new_design.features.onboarding.OnboardingFragment
import ru.cyrodor.gasstations.new_design.features.promo_code.PromoCodeHomeFragment
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingHomeFragment
import ru.cyrodor.gasstations.new_design.features.spring.SpringDetailsFragment
import ru.cyrodor.gasstations.new_design.features.start_refuel.RefuelStartHostFragment
import ru.cyrodor.gasstations.new_design.features.update.AppUpdateController

/**
 * Receives all dependencies through its constructor, which the nested Factory calls;
 * activeOrderReloadTimerInMs is the pause between active-order loads in the polling loop.
 */
internal class HomeViewModel(

    getObservableUserSession: GetObservableUserSessionUseCase,
    getObservableUser: GetObservableUserUseCase,

    private val restoreProfile: RestoreProfileUseCase,
    private val logout: LogoutUseCase,
    private val activeOrderReloadTimerInMs: Long,
    val activeOrdersController: ActiveOrdersController,
    val appUpdateController: AppUpdateController,
    private val appSettings: SettingsRepository,
    private val errorDecoder: ErrorDecoderNew

) : BaseMviViewModel<State, Event, Effect>() {

    /**
     * Single source of truth for the screen; every change goes through update with copy, so fields
     * not named in a copy keep their values.
     */
    private val _screenState = MutableStateFlow(State())

    override val screenState: StateFlow<State> = _screenState.asStateFlow()

    /**
     * Set at the very start of showBottomSheet, even when that call then diverts to the auth flow,
     * and cleared only by sendBottomSheetResultOnClosing.
     */
    private var currentBottomSheetContent: HomeBottomSheetContent? = null
    /**
     * Each job is cancelled before its launcher starts a replacement, so repeated calls never
     * leave two of the same kind running.
     */
    private var activeOrdersJob: Job? = null
    private var logoutJob: Job? = null
    private var restoreProfileJob: Job? = null
    private var updateAppDataJob: Job? = null

    /**
     * Stored by showAuthFlow and used once by the session collector after a successful
     * authorization; null means nothing to open.
     */
    private var geoObjectToOpenAfterAuth: GeoObject? = null

    /**
     * Position 0 holds the dashboard title when logged in and the login title when logged out;
     * position 1 is the gas stations title in both lists.
     */
    private val loggedInTabsTitles by lazy(LazyThreadSafetyMode.NONE) {
        listOf(PresentationR.string.dashboard_title, PresentationR.string.gas_stations_screen_title)
    }

    private val loggedOutTabsTitles by lazy(LazyThreadSafetyMode.NONE) {
        listOf(PresentationR.string.login, PresentationR.string.gas_stations_screen_title)
    }

    /**
     * The one extra slot lets tryEmit from non-suspending code succeed while a collector is busy;
     * if the slot is still full, tryEmit returns false and the result is lost, and with no
     * collectors the value is simply discarded.
     */
    private val _bottomSheetResultEvents = MutableSharedFlow<HomeBottomSheetResult>(extraBufferCapacity = 1)

    val bottomSheetResultEvents = _bottomSheetResultEvents.asSharedFlow()

    init {

        // The onEach body can suspend for the post-auth delay, so a later session emission waits
        // until the current one has finished.
        getObservableUserSession()
            .onEach { isAuthorized ->

                val screenIndex: Int
                val lastVisitedScreen: Int
                val tabsTitles: List<Int>

                if (isAuthorized) {
                    // The saved index is used as both screen and tab, so an authorized user
                    // returns to the tab they last picked through TabSelect.
                    lastVisitedScreen = appSettings.lastVisitedScreen
                    screenIndex = lastVisitedScreen
                    tabsTitles = loggedInTabsTitles

                    sendEffect(Effect.NotifyUserAuthorized(lastVisitedScreen))
                } else {
                    // While logged out the map stays the screen, and tabIndex is 0,
                    // which is the login entry.
                    screenIndex = Tab.MAP.ordinal
                    lastVisitedScreen = 0
                    tabsTitles = loggedOutTabsTitles

                    // Polling is stopped and the cached orders are cleared on logout, so nothing
                    // from the previous session lingers.
                    stopObserveActiveOrders()
                    activeOrdersController.resetActiveOrders()
                }

                // Runs only when processAuthState reported Started and the session is now
                // authorized; the update below resets isAuthFlowStarted, so the pause happens at
                // most once per auth flow.
                if (_screenState.value.isAuthFlowStarted && isAuthorized) {

                    // пауза перед открытием детальки после авторизации
                    delay(3000)

                    // The pending object is read into a local value and cleared after the effect
                    // is sent, so it opens only once.
                    val geoObject = geoObjectToOpenAfterAuth
                    if (geoObject != null) {
                        sendEffect(Effect.OpenGeoObjectDetails(geoObject))
                        geoObjectToOpenAfterAuth = null
                    }
                }

                // The state changes only after the optional pause, so the screen keeps its
                // logged-out layout during those three seconds.
                _screenState.update { currentState ->

                    currentState.copy(
                        isAuthFlowStarted = false,
                        showAuthFlow = !isAuthorized,
                        isAuthorized = isAuthorized,
                        screenIndex = screenIndex,
                        tabIndex = lastVisitedScreen,
                        tabTitles = tabsTitles
                    )
                }

                // Called after the state update because startObserveActiveOrders reads
                // isAuthorized from screenState when it launches.
                if (isAuthorized) startObserveActiveOrders()
            }
            .launchIn(viewModelScope)

        getObservableUser()
            .onEach { userOutcome ->

                val deletionDate = (userOutcome as? UserOutcome.Authorized)?.user?.deletionDate

                _screenState.update { currentState ->

                    currentState.copy(
                        isProfileDeleting = deletionDate != null
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: Event) {

        when (event) {

            Event.MyLocationClick -> {

                // Logged-out users already see the map as their screen, so the switch is needed
                // only for authorized users on another tab; the location effect is sent in every
                // case.
                if (_screenState.value.isAuthorized && _screenState.value.screenIndex != Tab.MAP.ordinal) {

                    _screenState.update { currentState ->

                        currentState.copy(
                            screenIndex = Tab.MAP.ordinal,
                            tabIndex = Tab.MAP.ordinal,
                        )
                    }
                }

                sendEffect(Effect.ShowUserLocation)
            }

            Event.OldDesignClick -> {

                sendEffect(Effect.ShowOldDesign)
            }

            Event.LogoutClick -> {

                sendEffect(Effect.ShowLogout)
            }

            is Event.TabSelect -> {

                // Tab.MAP.ordinal ties tab positions to the Tab enum's declaration order.
                val isMapSelected = event.index == Tab.MAP.ordinal
                // For authorized users the index is also saved, and it becomes lastVisitedScreen
                // on the next authorized session emission.
                if (_screenState.value.isAuthorized) {

                    AnalyticsManager.logEvent(
                        if (isMapSelected) {
                            RedesignAnalyticEvent.MapOpen
                        } else {
                            RedesignAnalyticEvent.HomeOpen
                        }
                    )

                    appSettings.saveScreen(event.index)

                    _screenState.update { currentState ->

                        currentState.copy(
                            screenIndex = event.index,
                            tabIndex = event.index
                        )
                    }
                } else {

                    // screenIndex is left unchanged here, so a logged-out user keeps seeing the
                    // map; any tab other than the map only moves tabIndex and opens the auth flow,
                    // and choosing the map closes it.
                    _screenState.update { currentState ->

                        if (isMapSelected) {
                            AnalyticsManager.logEvent(RedesignAnalyticEvent.MapOpen)
                        }

                        currentState.copy(
                            showAuthFlow = !isMapSelected,
                            tabIndex = event.index
                        )
                    }
                }
            }

            is Event.MenuItemClick -> {

                val itemId = event.itemId

                // Only three ids are handled here; any other id is passed unchanged to the view in
                // ResolveMenuNavigation.
                when (itemId) {
                    R.id.menu_item_about_app -> {
                        AnalyticsManager.logEvent(RedesignAnalyticEvent.OnboardingOpen)
                        showBottomSheet(HomeBottomSheetContent.Onboarding)
                    }

                    R.id.menu_item_promo_code -> showBottomSheet(HomeBottomSheetContent.PromoCode)

                    R.id.menu_item_support_phone -> sendEffect(Effect.DialPhoneNumber)

                    else -> sendEffect(Effect.ResolveMenuNavigation(itemId))
                }
            }

            is Event.ShowBottomSheet -> showBottomSheet(event.content)

            // Emits Opened only when showBottomSheet has recorded content.
            Event.BottomSheetOpened -> sendBottomSheetStateOpened()

            Event.DismissBottomSheet -> hideBottomSheet()

            // Emits Dismissed and hides the sheet directly, bypassing hideBottomSheet's return to
            // the gas-station details.
            Event.ForceDismissBottomSheet -> {
                sendBottomSheetResultOnClosing()

                _screenState.update { currentState ->
                    currentState.copy(bottomSheetState = BottomSheetState.Hide)
                }
            }

            Event.BottomSheetClosed -> {
                // This clears currentBottomSheetContent first, so the following hideBottomSheet
                // always takes its plain hide branch; the return to details only happens through
                // DismissBottomSheet.
                sendBottomSheetResultOnClosing()
                hideBottomSheet()
            }

            Event.RestoreProfile -> restoreUserProfile()
        }
    }

    /**
     * Both outcomes clear isLoading; only a failure adds an error effect, with the message built
     * by errorDecoder from the cause.
     */
    fun doLogout() {

        logoutJob?.cancel()
        logoutJob = viewModelScope.launch {

            _screenState.update { currentState ->
                currentState.copy(isLoading = true)
            }

            when (val outcome = logout.invoke()) {
                is Outcome.Success -> {
                    _screenState.update { currentState ->
                        currentState.copy(isLoading = false)
                    }
                }

                is Outcome.Failure -> {

                    _screenState.update { currentState ->
                        currentState.copy(isLoading = false)
                    }

                    sendEffect(Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }
            }
        }
    }

    /**
     * Stores a factory lambda rather than a fragment, so the view creates the fragment when it
     * applies the Show state; the flag is passed as lock.
     */
    private fun showBottomSheet(content: HomeBottomSheetContent) {

        currentBottomSheetContent = content

        val bottomSheetFabricMethod: () -> Fragment
        val isNeedToShowHandle: Boolean

        when (content) {

            HomeBottomSheetContent.Onboarding -> {

                bottomSheetFabricMethod = { OnboardingFragment() }
                isNeedToShowHandle = false
            }

            HomeBottomSheetContent.Filter -> {

                bottomSheetFabricMethod = { FilterFragment() }
                isNeedToShowHandle = false
            }

            HomeBottomSheetContent.BonusCardDetails -> {

                AnalyticsManager.logEvent(RedesignAnalyticEvent.QrCodeOpen)
                bottomSheetFabricMethod = { BonusCardDetailsFragment() }
                isNeedToShowHandle = false
            }

            is HomeBottomSheetContent.GeoObjectDetails -> {

                // Matches the content's Class object exactly; any type other than the two listed
                // throws IllegalArgumentException.
                when (content.objectType) {

                    GasStation::class.java -> {
                        AnalyticsManager.logEvent(RedesignAnalyticEvent.GsMapIconClick(content.id))
                        bottomSheetFabricMethod = {
                            GasStationDetailsFragment.create(content.id)
                        }
                        isNeedToShowHandle = false
                    }

                    Spring::class.java -> {

                        bottomSheetFabricMethod = {
                            SpringDetailsFragment.create(content.id)
                        }
                        isNeedToShowHandle = false
                    }

                    else -> throw IllegalArgumentException("Unsupported placemark type: ${content.objectType.simpleName}")
                }
            }

            is HomeBottomSheetContent.Goods -> {

                // When logged out, showAuthFlow hides the sheet and opens auth, and return skips
                // the Show update at the end of this method.
                if (_screenState.value.isAuthorized) {

                    bottomSheetFabricMethod = { GoodsHomeFragment.create(content.shop) }
                    isNeedToShowHandle = true
                } else {

                    showAuthFlow()
                    return
                }
            }

            is HomeBottomSheetContent.Refueling -> {

                if (_screenState.value.isAuthorized) {

                    // The fragment is picked when the lambda runs: no activeOrderId gives the
                    // refuel start host, an order with isRefueling gives refueling, and any other
                    // order gives charging.
                    bottomSheetFabricMethod = {

                        when {

                            content.activeOrderId == null -> RefuelStartHostFragment.create(content.shop, null)

                            content.isRefueling -> RefuelingHomeFragment.create(
                                content.shop,
                                content.activeOrderId
                            )

                            else -> ChargingHomeFragment.create(
                                content.shop,
                                content.activeOrderId
                            )
                        }
                    }

                    isNeedToShowHandle = true
                } else {

                    showAuthFlow()
                    return
                }
            }

            HomeBottomSheetContent.PromoCode -> {

                if (_screenState.value.isAuthorized) {

                    bottomSheetFabricMethod = { PromoCodeHomeFragment() }
                    isNeedToShowHandle = true
                } else {

                    // currentBottomSheetContent is now PromoCode, so hideBottomSheet simply hides;
                    // tabIndex 0 is the login entry while logged out.
                    hideBottomSheet()

                    _screenState.update { currentState ->

                        currentState.copy(
                            showAuthFlow = true,
                            tabIndex = 0
                        )
                    }

                    return
                }
            }
        }

        // A Show state replaces whatever sheet state was there before, including AllowInteraction.
        _screenState.update { currentState ->

            currentState.copy(
                bottomSheetState = BottomSheetState.Show(
                    contentType = content,
                    createContent = bottomSheetFabricMethod,
                    lock = isNeedToShowHandle
                )
            )
        }
    }

    /**
     * Dismissing Goods or Refueling goes back to the details of the same shop as a gas station;
     * that call records GeoObjectDetails as the content, so a second dismiss hides the sheet.
     */
    private fun hideBottomSheet() {

        when (val currentContent = currentBottomSheetContent) {

            is HomeBottomSheetContent.Goods -> {
                showBottomSheet(HomeBottomSheetContent.GeoObjectDetails(currentContent.shop.id, GasStation::class.java))
            }

            is HomeBottomSheetContent.Refueling -> {
                showBottomSheet(HomeBottomSheetContent.GeoObjectDetails(currentContent.shop.id, GasStation::class.java))
            }

            else -> {

                _screenState.update { currentState ->

                    currentState.copy(bottomSheetState = BottomSheetState.Hide)
                }
            }
        }
    }

    private fun sendBottomSheetStateOpened() {

        val currentContent = currentBottomSheetContent
        if (currentContent != null) {

            _bottomSheetResultEvents.tryEmit(
                HomeBottomSheetResult.Opened(currentContent)
            )
        }
    }

    /**
     * Clearing the content after emitting means a second close event for the same sheet emits
     * nothing.
     */
    private fun sendBottomSheetResultOnClosing() {

        val currentContent = currentBottomSheetContent
        if (currentContent != null) {

            _bottomSheetResultEvents.tryEmit(
                HomeBottomSheetResult.Dismissed(currentContent)
            )

            currentBottomSheetContent = null
        }
    }

    /**
     * Every result is sent again to bottomSheetResultEvents; only RequestAdjustSettings also
     * changes state, and it replaces the sheet state with AllowInteraction carrying the result's
     * flag.
     */
    fun processBottomSheetResult(result: HomeBottomSheetResult) {

        // отправляем результат
        _bottomSheetResultEvents.tryEmit(result)

        when (result) {

            is HomeBottomSheetResult.RequestAdjustSettings -> {

                _screenState.update { currentState ->

                    currentState.copy(
                        bottomSheetState = BottomSheetState.AllowInteraction(
                            flag = result.isAllowInteraction
                        )
                    )
                }
            }

            else -> { /** not use now **/ }
        }
    }

    /**
     * isAuthorized is read once at launch, so if it is false the loop never runs, and after that
     * only cancellation ends the loop.
     */
    fun startObserveActiveOrders() {

        activeOrdersJob?.cancel()
        activeOrdersJob = viewModelScope.launch {

            val isAuthorized = screenState.value.isAuthorized

            while (isActive && isAuthorized) {

                val orders = activeOrdersController.loadOrders()

                // An empty list cancels this same job, so the delay below throws cancellation and
                // polling stops; for example, with a 30000 ms timer a non-empty list is reloaded
                // about every 30 seconds plus load time.
                if (orders.isEmpty()) stopObserveActiveOrders()

                delay(activeOrderReloadTimerInMs)
            }
        }
    }

    /**
     * On success the view is sent to the profile through the same menu-navigation effect a menu
     * tap uses; on failure an error message is shown.
     */
    private fun restoreUserProfile() {

        restoreProfileJob?.cancel()
        restoreProfileJob = viewModelScope.launch {

            when (val userOutcome = restoreProfile.invoke()) {

                is Outcome.Success -> {

                    sendEffect(Effect.ResolveMenuNavigation(R.id.menu_item_profile))
                }

                is Outcome.Failure -> {

                    sendEffect(Effect.ShowError(errorDecoder.getMessage(userOutcome.cause)))
                }
            }
        }
    }

    private fun stopObserveActiveOrders() {

        activeOrdersJob?.cancel()
        activeOrdersJob = null
    }

    /**
     * Passing null clears any pending object; the sheet is hidden, but currentBottomSheetContent
     * keeps its value.
     */
    fun showAuthFlow(geoObject: GeoObject? = null) {

        geoObjectToOpenAfterAuth = geoObject

        _screenState.update { currentState ->
            currentState.copy(
                showAuthFlow = true,
                tabIndex = 0,
                bottomSheetState = BottomSheetState.Hide
            )
        }
    }

    /**
     * isAuthFlowStarted is true only for the Started state, and any other state sets it to false;
     * the session collector reads this flag.
     */
    fun processAuthState(state: AuthFlowListener.State) {

        _screenState.update { currentState ->
            currentState.copy(isAuthFlowStarted = state is AuthFlowListener.State.Started)
        }
    }

    fun checkForInactivity() {

        // A null or zero timestamp means no background entry is recorded, so the check is skipped.
        val appEnteredBackgroundTime = KeyStoreManager.enterBackgroundTime?.takeIf { it != 0L }

        if (appEnteredBackgroundTime != null) {

            // For example, a timestamp of T and a current time of T plus 600000 gives a diff of
            // 600000 ms, which is compared with appInactiveTimeout.
            val diff = System.currentTimeMillis() - appEnteredBackgroundTime
            if (diff > RemoteConfig.appInactiveTimeout) {

                // проверяем открыта детальки или нет, если открыта, то закрываем
                when (currentBottomSheetContent) {

                    is HomeBottomSheetContent.Refueling,
                    is HomeBottomSheetContent.Goods,
                    is HomeBottomSheetContent.GeoObjectDetails -> {

                        // Only detail-type sheets are hidden; other sheets stay open, and
                        // currentBottomSheetContent is left as it is.
                        _screenState.update { currentState ->

                            currentState.copy(bottomSheetState = BottomSheetState.Hide)
                        }
                    }

                    else -> { /** nothing **/ }
                }
            }

            // Reset whether or not the timeout passed, so the same background period is never
            // checked twice.
            KeyStoreManager.enterBackgroundTime = 0L
        }
    }

    fun getUpdateAppData() {

        updateAppDataJob?.cancel()
        // Null update data or data without mandatoryUpdate produces no effect; only a mandatory
        // update reaches the view.
        updateAppDataJob = viewModelScope.launch {

            val updateAppData = appUpdateController.getUpdateAppData()

            // Обязательное обновление
            val mandatoryUpdate = updateAppData?.mandatoryUpdate
            if (mandatoryUpdate != null) {

                sendEffect(Effect.UpdateApp(mandatoryUpdate.text))
            }
        }
    }

    /**
     * Holds the same dependencies as the view model and passes them to its constructor in the same
     * order.
     */
    class Factory(

        private val getObservableUserSession: GetObservableUserSessionUseCase,
        private val getObservableUser: GetObservableUserUseCase,
        private val restoreProfile: RestoreProfileUseCase,
        private val logout: LogoutUseCase,
        private val activeOrderReloadTimerInMs: Long,
        private val activeOrdersController: ActiveOrdersController,
        private val appUpdateController: AppUpdateController,
        private val appSettings: SettingsRepository,
        private val errorDecoder: ErrorDecoderNew

    ) : ViewModelProvider.Factory {

        /**
         * modelClass is ignored, so this factory always builds a HomeViewModel and casts it to the
         * requested type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return HomeViewModel(
                getObservableUserSession,
                getObservableUser,
                restoreProfile,
                logout,
                activeOrderReloadTimerInMs,
                activeOrdersController,
                appUpdateController,
                appSettings,
                errorDecoder
            ) as T
        }
    }
}
