/*
 * Runs the home screen. It builds its repositories, use cases and controllers by hand, creates a
 * HomeViewModel through a factory, and draws the view model's screen state through a
 * HomeScreenController while the view is resumed. User actions flow from the controller into
 * homeViewModel.handleEvent. One-off effects come back on sideEffect and are handed here to
 * navigation, dialogs, error display or the child MapControl. Callbacks from child screens through
 * the host and listener interfaces go on to the view model, or to the map when a MapControl child
 * is attached. Outward notices go out on events.
 */
package ru.cyrodor.gasstations.new_design.features.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.databinding.FragmentHomeBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.handleInsetsMargin
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.auth.SessionRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.settings.SettingsRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.profile.UserProfileRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.GetObservableUserSessionUseCase
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.LogoutUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetActiveOrdersUseCase
import ru.cyrodor.gasstations.new_design.domain.update.interactors.GetUpdateAppDataUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.GetObservableUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.RestoreProfileUseCase
import ru.cyrodor.gasstations.new_design.features.active_orders.ActiveOrdersController
import ru.cyrodor.gasstations.new_design.features.active_orders.ActiveOrdersHost
import ru.cyrodor.gasstations.new_design.features.active_orders.mappers.ActiveOrderMapper
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderUi
import ru.cyrodor.gasstations.new_design.features.auth.AuthFlowListener
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetContent
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetResult
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.dashboard.DashboardListener
import ru.cyrodor.gasstations.new_design.features.filter.FilterConsumer
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetResult
import ru.cyrodor.gasstations.new_design.features.home.models.Tab
import ru.cyrodor.gasstations.new_design.features.map.MapControl
import ru.cyrodor.gasstations.new_design.features.map.models.GasStationPlacemark
import ru.cyrodor.gasstations.new_design.features.menu.MenuItemsProviderImpl
import ru.cyrodor.gasstations.new_design.features.update.AppUpdateController
import ru.cyrodor.gasstations.new_design.features.update.UpdateAppFragment
import ru.cyrodor.gasstations.new_design.features.update.UpdateAppHost
import ru.cyrodor.gasstations.new_design.domain.update.models.UpdateAppData
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.common.BaseConfirmActionView
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.new_design.refueling.RefuelingRepositoryImpl

class HomeFragment : Fragment(R.layout.fragment_home),
    BottomSheetHost,
    ActiveOrdersHost,
    AuthFlowListener,
    DashboardListener,
    FilterConsumer,
    UpdateAppHost,
    HomeScreenCoordinator {


    /**
     * Feeds the session-observing use case only; the logout use case in the factory gets its own
     * separate SessionRepositoryImpl instance.
     */
    private val authRepository = SessionRepositoryImpl(ApiFactory.authService)

    private val getActiveOrdersUseCase = GetActiveOrdersUseCase(
        RefuelingRepositoryImpl(RepositoryProvider.providePayRepository())
    )

    /**
     * Built with each fragment instance, but the view model keeps the one it got on creation, so
     * the host properties below read it back through homeViewModel rather than from this field.
     */
    private val activeOrdersController = ActiveOrdersController(
        getActiveOrdersUseCase,
        ActiveOrderMapper(),
    )

    private val appUpdateController = AppUpdateController(
        GetUpdateAppDataUseCase(RepositoryProvider.provideUpdateAppRepository())
    )

    private val userRepository = UserProfileRepositoryImpl(
        userService = RepositoryProvider.provideUserRepository(),
        userAuthService = RepositoryProvider.provideAuthRepository(),
    )

    /**
     * The same instance goes into the view model factory and is also read directly in onResume to
     * compare the last visited screen with the current tab.
     */
    private val appSettings = SettingsRepositoryImpl()

    /**
     * The factory runs only when no HomeViewModel is stored for this fragment yet. A fragment
     * recreated with a retained view model keeps the dependencies built the first time, including
     * the reload timer read from RemoteConfig then.
     */
    private val homeViewModel: HomeViewModel by viewModels {
        HomeViewModel.Factory(
            getObservableUserSession = GetObservableUserSessionUseCase(authRepository),
            getObservableUser = GetObservableUserUseCase(userRepository),
            restoreProfile = RestoreProfileUseCase(userRepository),
            logout = LogoutUseCase(SessionRepositoryImpl(ApiFactory.authService)),
            activeOrderReloadTimerInMs = RemoteConfig.activeOrderMapReloadTimerInMs,
            activeOrdersController = activeOrdersController,
            appUpdateController = appUpdateController,
            appSettings = appSettings,
            errorDecoder = ErrorDecoder
        )
    }

    private val menuItemClickHandler = MenuItemClickHandlerImpl()

    /**
     * With no replay and one extra buffer slot, tryEmit never suspends. It returns false and drops
     * the event when a subscriber has not yet taken the buffered one. When nobody is subscribed,
     * the event is lost.
     */
    private val _events = MutableSharedFlow<HomeScreenEvent>(replay = 0, extraBufferCapacity = 1)
    override val events: SharedFlow<HomeScreenEvent> = _events.asSharedFlow()

    /**
     * Looks only at fragments already attached to childFragmentManager and returns null when none
     * implements MapControl. Every map call in this class is then silently skipped.
     */
    private fun getMapControl(): MapControl? {
        return childFragmentManager.fragments.filterIsInstance<MapControl>().firstOrNull()
    }

    override val resultEvents: SharedFlow<BottomSheetResult> get() = homeViewModel.bottomSheetResultEvents

    override val activeOrders: StateFlow<List<ActiveOrderUi>> get() = homeViewModel.activeOrdersController.activeOrders

    override val advisoryUpdate: StateFlow<UpdateAppData?> get() = homeViewModel.appUpdateController.updateAppData

    /**
     * Each new view gets its own binding and controller, so nothing here outlives the view it was
     * built for.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentHomeBinding.bind(view)

        val controller = HomeScreenController(
            fragment = this,
            binding = binding,
            menuItemsProvider = MenuItemsProviderImpl(),
        )

        // Routes every UI event the controller raises into the view model, which turns them into
        // new screen state or side effects.
        controller.onEvent = homeViewModel::handleEvent

        binding.homeMenuBtn.handleInsetsMargin(false, false, false, true, true)
        binding.homeMyLocationBtn.handleInsetsMargin(false, false, false, true, true)
        binding.homePagesToggleBtn.handleInsetsMargin(false, false, false, true, true)
        binding.homeBottomSheet.handleInsetsPadding(false, true, false, false, true)
        binding.navigationView.handleInsetsPadding(false, true, false, true, false)

        // Renders only while RESUMED. Because screenState is a StateFlow, collection restarts on
        // each resume and immediately redraws the latest state. It is cancelled with the view's
        // scope.
        homeViewModel.screenState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach(controller::render)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are collected from STARTED, a wider window than rendering, so dialogs and
        // navigation still react while the screen is started but paused.
        handleSideEffect()

        // Back presses go on to the activity unless the screen is resumed and the controller keeps them
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The callback is disabled before re-dispatching so the dispatcher passes this press
            // to the next callback instead of back into this one. It is re-enabled so the
            // following press arrives here again.
            if (viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
                return@addCallback
            }

            // A true result means the controller did not consume the press, so it is forwarded the
            // same way as when the screen is not resumed.
            val shouldTriggerEvent = controller.handleBackEvent()

            if (shouldTriggerEvent) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }

        // Tells the map how far up the bottom sheet reaches, so the visible map area can exclude
        // it; nothing happens while no map child is attached.
        controller.onBottomSheetTopChanged = { getMapControl()?.updateVisibleMapBottom(it) }

        // Onboarding is requested once: the flag is cleared right after the event is sent, so
        // later view creations skip it.
        if (KeyStoreManager.newDesignAboutAppNeedToShow) {
            homeViewModel.handleEvent(Contract.Event.ShowBottomSheet(HomeBottomSheetContent.Onboarding))
            KeyStoreManager.newDesignAboutAppNeedToShow = false
        }
    }

    /**
     * Runs on every return to STARTED, so active orders, the inactivity check and update data are
     * refreshed each time the fragment becomes visible, not just once.
     */
    override fun onStart() {
        super.onStart()
        homeViewModel.startObserveActiveOrders()
        homeViewModel.checkForInactivity()
        homeViewModel.getUpdateAppData()
    }

    override fun onResume() {
        super.onResume()
        // Resyncs the tab when the stored screen differs from the one in state. For example,
        // lastVisitedScreen 2 with screenIndex 0 sends TabSelect(2); equal values send nothing.
        if (appSettings.lastVisitedScreen != homeViewModel.screenState.value.screenIndex) {
            homeViewModel.handleEvent(Contract.Event.TabSelect(appSettings.lastVisitedScreen))
        }
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector lives only between STARTED and STOPPED and is relaunched on each
            // start, so requireContext and getString below run while the fragment is attached.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    homeViewModel.sideEffect.collect { event ->
                        when (event) {
                            is Contract.Effect.ShowError -> ErrorManagerImpl.instance
                                .showError(errorText = event.error.getText(requireContext()))

                            is Contract.Effect.ResolveMenuNavigation -> menuItemClickHandler.handle(event.itemId)

                            is Contract.Effect.UpdateApp -> {
                                // Shows the update screen without a back stack entry, so back
                                // cannot return to it.
                                AppNavigator.navigate(
                                    target = UpdateAppFragment.create(event.desc),
                                    addToBackStack = false
                                )
                            }

                            is Contract.Effect.ShowLogout -> {
                                showLogoutBottomSheet()
                            }

                            is Contract.Effect.ShowOldDesign -> {
                                returnToOldDesign()
                            }

                            is Contract.Effect.DialPhoneNumber -> {
                                AppNavigator.navigateToDialer(
                                    context = requireContext(),
                                    number = getString(R.string.support_phone)
                                )
                            }

                            is Contract.Effect.ShowUserLocation -> getMapControl()?.showUserLocation()

                            is Contract.Effect.OpenGeoObjectDetails -> getMapControl()?.openGeoObjectDetails(event.geoObject)

                            is Contract.Effect.NotifyUserAuthorized -> _events.tryEmit(
                                HomeScreenEvent.UserAuthorized(event.screenIndex)
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * Logs the analytics event first, then starts MapActivity with CLEAR_TASK and NEW_TASK so the
     * existing task is cleared and MapActivity becomes its root. Finally it records the choice in
     * KeyStoreManager.newDesignActive.
     */
    private fun returnToOldDesign() {
        AnalyticsManager.logEvent(RedesignAnalyticEvent.DesignActivateOld)
        requireActivity().startActivity(Intent(requireContext(), MapActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
        KeyStoreManager.newDesignActive = false
    }

    private fun showLogoutBottomSheet() {
        // A fresh dialog is built on every ShowLogout effect.
        val dialog = BottomSheetDialog(requireContext())

        val view = BaseConfirmActionView(
            context = requireContext(),
            title = ru.cyrodor.gasstations.presentation.R.string.common_attention,
            description = ru.cyrodor.gasstations.presentation.R.string.logout_description,
            positiveBtnTitle = ru.cyrodor.gasstations.presentation.R.string.common_logout,
            negativeBtnTitle = ru.cyrodor.gasstations.presentation.R.string.common_cancel,
        ).apply {
            listener = object : BaseConfirmActionView.Listener {
                override fun onConfirmed() {
                    dialog.dismiss()
                    // The dialog is dismissed before logout starts, so it is gone whatever state
                    // the logout produces.
                    homeViewModel.doLogout()
                }

                override fun onCancelled() {
                    dialog.dismiss()
                }
            }
        }
        // Full width with content height, pinned to the bottom edge of the dialog window.
        dialog.setContentView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        })
        // Dismisses the dialog when the view is destroyed, so it does not remain on screen after
        // the view it was opened from has gone.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
        })
        dialog.show()
    }

    override fun showBottomSheet(content: BottomSheetContent) {
        // Only HomeBottomSheetContent is accepted here; any other BottomSheetContent makes the
        // cast throw ClassCastException.
        homeViewModel.handleEvent(Contract.Event.ShowBottomSheet(content as HomeBottomSheetContent))
    }

    override fun dismissBottomSheet() {
        homeViewModel.handleEvent(Contract.Event.DismissBottomSheet)
    }

    override fun forceDismissBottomSheet() {
        homeViewModel.handleEvent(Contract.Event.ForceDismissBottomSheet)
    }

    override fun emitResult(result: BottomSheetResult) {
        // Same rule as showBottomSheet: the result must be a HomeBottomSheetResult or the cast
        // throws.
        homeViewModel.processBottomSheetResult(result as HomeBottomSheetResult)
    }

    override fun startObserveActiveOrders() {
        homeViewModel.startObserveActiveOrders()
    }

    override fun openDashboard() {
        homeViewModel.handleEvent(Contract.Event.TabSelect(0))
    }

    override fun onAuthFlowStateChanged(newState: AuthFlowListener.State) {
        homeViewModel.processAuthState(newState)
    }

    override fun beginAuth(geoObject: GeoObject?) {
        homeViewModel.showAuthFlow(geoObject)
    }

    override fun showNearestGasStation() {
        // The tab switch goes through the view model first. getMapControl sees only an already
        // attached MapControl, so if none is attached yet the nearest-station request is skipped.
        homeViewModel.handleEvent(Contract.Event.TabSelect(Tab.MAP.ordinal))
        getMapControl()?.showNearestGasStation()
    }

    override fun onGasStationSelected(id: String) {
        // Passes the placemark class along with the id so the map looks up a gas-station placemark
        // rather than another kind.
        getMapControl()?.showPlacemark(id, GasStationPlacemark::class.java)
    }

    /**
     * Filter choices act on the map child directly and do not pass through the view model's state.
     */
    override fun onApplyFilter(options: Set<FilterOption3>) {
        getMapControl()?.applySelectedFilterOptions(options)
    }

    override fun onFilterCleared() {
        getMapControl()?.resetAppliedFilter()
    }
}
