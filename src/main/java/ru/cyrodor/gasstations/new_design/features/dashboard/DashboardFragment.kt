/*
 * Builds the dashboard screen: it creates a DashboardViewModel from repositories and use cases
 * built right here, renders the view model's state into a DashboardScreen, and turns its one-off
 * effects into bottom sheets, navigation, market links, stored settings and error messages.
 * Several host roles (bottom sheet host, active orders, app update, home coordinator, dashboard
 * listener) are not injected; they are looked up on every access by walking up the parent
 * fragments and then falling back to the activity. Events go from the view into the view model
 * through onEvent, and state and effects come back through coroutines started in repeatOn blocks.
 * Data from the hosts (active orders, advisory updates, home screen events) is fed into the view
 * model or handled here, and every onResume asks the view model to refresh.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.Constants
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.alerts.AlertsRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.card.BonusCardRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.promo.PromoRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.rating.RatingRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.services.UserServicesRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.transactions.TransactionsRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.alerts.interactors.GetAlertUseCase
import ru.cyrodor.gasstations.new_design.domain.alerts.interactors.SaveAlertUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardLevelsSortedByDiscountPercentUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardLevelsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses.UpdateBurningBonusesUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.qr.GetQrCodeUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.qr.UpdateQrCodeUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.interactor.GetPromoListUseCase
import ru.cyrodor.gasstations.new_design.domain.user.rating.interactors.SendGasStationRatingUseCase
import ru.cyrodor.gasstations.new_design.domain.user.services.interactors.GetUserServicesUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetObservableTransactionToRateUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.SetLastRatedTransactionIdUseCase
import ru.cyrodor.gasstations.new_design.features.active_orders.ActiveOrdersHost
import ru.cyrodor.gasstations.new_design.features.appeals.create.AppealCreateFragment
import ru.cyrodor.gasstations.new_design.features.charity.CharityHomeFragment
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.dashboard.mappers.BonusCardMapper
import ru.cyrodor.gasstations.new_design.features.dashboard.mappers.LastTransactionMapper
import ru.cyrodor.gasstations.new_design.features.home.HomeScreenCoordinator
import ru.cyrodor.gasstations.new_design.features.home.HomeScreenEvent
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.promo.list.PromoListFragment
import ru.cyrodor.gasstations.new_design.features.promo.stories.PromoStoriesFragment
import ru.cyrodor.gasstations.new_design.features.update.UpdateAppHost
import ru.cyrodor.gasstations.new_design.features.user.services.UserServiceDetailsFragment
import ru.cyrodor.gasstations.ui.new_design.screens.main.map.repository.MapObjectsRepositories

class DashboardFragment : Fragment() {

    /**
     * One repository instance backs all eight bonus card use cases in the factory below, so they
     * read and write through the same object and the same card level DAO from the user database
     * singleton.
     */
    private val bonusCardRepository: BonusCardRepositoryImpl = BonusCardRepositoryImpl(
        UserDatabase.getInstance().cardLevelInfoDao()
    )
    /**
     * Shared by the get and save alert use cases, so both work through one repository instance.
     */
    private val alertsRepository: AlertsRepositoryImpl = AlertsRepositoryImpl(RepositoryProvider.provideInAppNotificationRepository())
    private val userServiceRepository: UserServicesRepositoryImpl = UserServicesRepositoryImpl(RepositoryProvider.provideServiceRepository())

    /**
     * The factory lambda runs only when the view model is first created for this fragment.
     * requireContext() for BonusCardMapper is evaluated at that moment, so the first access must
     * happen while the fragment is attached. The RemoteConfig flag is also read only once, at
     * creation. Each transaction use case is given its own TransactionsRepositoryImpl instance.
     */
    private val screenViewModel: DashboardViewModel by viewModels {
        DashboardViewModel.Factory(
            GetBonusCardUseCase(bonusCardRepository),
            BonusCardMapper(requireContext()),
            UpdateBonusCardUseCase(bonusCardRepository),
            UpdateBurningBonusesUseCase(bonusCardRepository),
            GetQrCodeUseCase(bonusCardRepository),
            UpdateQrCodeUseCase(bonusCardRepository),
            GetBonusCardLevelsSortedByDiscountPercentUseCase(bonusCardRepository),
            UpdateBonusCardLevelsUseCase(bonusCardRepository),
            GetUserServicesUseCase(userServiceRepository),
            GetPromoListUseCase(PromoRepositoryImpl(ApiFactory.promosApi)),
            GetAlertUseCase(alertsRepository),
            SaveAlertUseCase(alertsRepository),
            GetObservableTransactionToRateUseCase(
                TransactionsRepositoryImpl(ApiFactory.userService)
            ),
            LastTransactionMapper(),
            SendGasStationRatingUseCase(RatingRepositoryImpl(ApiFactory.userService)),
            SetLastRatedTransactionIdUseCase(TransactionsRepositoryImpl(ApiFactory.userService)),
            GetGasStationByIdUseCase(MapObjectsRepositories.gasStationsRepository),
            RemoteConfig.isNewDesignFeedbackNeedToShow,
            ErrorDecoder
        )
    }

    /**
     * The lookup is recomputed on each access. The sequence starts at the direct parent and climbs
     * through ancestors; it is empty when there is no parent. The nearest ancestor implementing
     * the interface wins, then the activity is tried. If none match, the result is null and calls
     * made through it are skipped.
     */
    private val bottomSheetHost: BottomSheetHost?
        get() = generateSequence(
            seed = parentFragment,
            nextFunction = Fragment::getParentFragment,
        ).filterIsInstance<BottomSheetHost>()
            .firstOrNull()
            ?: activity as? BottomSheetHost

    /**
     * Same ancestor-then-activity lookup as bottomSheetHost, for the source of active orders.
     */
    private val activeOrdersHost: ActiveOrdersHost?
        get() = generateSequence(
            seed = parentFragment,
            nextFunction = Fragment::getParentFragment,
        ).filterIsInstance<ActiveOrdersHost>()
            .firstOrNull()
            ?: activity as? ActiveOrdersHost

    /**
     * Same lookup; it receives the request to show the nearest gas station.
     */
    private val dashboardListener: DashboardListener?
        get() = generateSequence(
            seed = parentFragment,
            nextFunction = Fragment::getParentFragment,
        ).filterIsInstance<DashboardListener>()
            .firstOrNull()
            ?: activity as? DashboardListener

    /**
     * Same lookup; it supplies the advisory update flow.
     */
    private val updateAppHost: UpdateAppHost?
        get() = generateSequence(
            seed = parentFragment,
            nextFunction = Fragment::getParentFragment,
        ).filterIsInstance<UpdateAppHost>()
            .firstOrNull()
            ?: activity as? UpdateAppHost

    /**
     * Same lookup; its events drive handleHomeScreenEvent.
     */
    private val homeScreenCoordinator: HomeScreenCoordinator?
        get() = generateSequence(
            seed = parentFragment,
            nextFunction = Fragment::getParentFragment,
        ).filterIsInstance<HomeScreenCoordinator>()
            .firstOrNull()
            ?: activity as? HomeScreenCoordinator

    /**
     * A fresh DashboardScreen is built each time the view is recreated. Any state it shows comes
     * back from the view model's screenState collector, not from the old view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): DashboardScreen = DashboardScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view does not implement Contract.Screen, the method returns here. No events are
        // wired, no collectors start and the pending alert is not consumed.
        val screen = view as? Contract.Screen ?: return
        // User actions in the view go straight to the view model, which answers through
        // screenState and sideEffect.
        screen.onEvent = screenViewModel::handleEvent

        // Coordinator events are collected in their own repeatOn block using its default state,
        // apart from the resumed-only collectors below. If no coordinator is found, this launch
        // finishes at once.
        repeatOn {
            launch {
                homeScreenCoordinator
                    ?.events
                    ?.collect(::handleHomeScreenEvent)
            }
        }

        // The four collectors are sibling coroutines, so a slow or endless flow in one does not
        // hold up the others. All of them are started for the RESUMED state.
        repeatOn(Lifecycle.State.RESUMED) {
            launch {
                screenViewModel.screenState
                    .collect(screen::render)
            }

            launch {
                handleSideEffect()
            }

            launch {
                handleActiveOrders()
            }

            launch {
                handleUpdateApp()
            }
        }

        // The cached alert is handed to the view model once, and then the flag is cleared. Later
        // view creations do not show the same alert again.
        if (KeyStoreManager.isAlertNeedToShow) {
            screenViewModel.loadAlert(KeyStoreManager.cachedAlert)
            KeyStoreManager.isAlertNeedToShow = false
        }
    }

    /**
     * The market app URI is tried first. Any exception from parsing it or starting the activity,
     * for example when no installed app handles the URI, falls back to the web URI. The fallback
     * startActivity is not inside a try, so a failure there propagates.
     */
    private fun openAppMarket() {
        try {
            val appMarketUri = Uri.parse(Constants.getAppMarketPath(requireContext()))
            startActivity(Intent(Intent.ACTION_VIEW, appMarketUri))
        } catch (e: Exception) {
            val webMarketUri = Uri.parse(Constants.getWebMarketPath(requireContext()))
            startActivity(Intent(Intent.ACTION_VIEW, webMarketUri))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from screens opened through AppNavigator, so
        // the dashboard data is reloaded each time.
        screenViewModel.updateData()
    }

    private suspend fun handleSideEffect() {
        // Collects until the resumed scope is cancelled. Each effect maps to exactly one action.
        // Effects that need a host are dropped without notice when that host is null.
        screenViewModel.sideEffect.collect { effect ->
            when (effect) {
                Contract.Effect.ShowBonusCardDetails -> {
                    bottomSheetHost?.showBottomSheet(HomeBottomSheetContent.BonusCardDetails)
                }

                Contract.Effect.ShowNearestGasStation -> {
                    dashboardListener?.showNearestGasStation()
                }

                is Contract.Effect.OpenActiveOrder -> {
                    bottomSheetHost?.showBottomSheet(
                        HomeBottomSheetContent.Refueling(
                            shop = effect.shop,
                            activeOrderId = effect.orderId,
                            isRefueling = effect.isRefueling
                        )
                    )
                }

                is Contract.Effect.ShowPromoDetails -> AppNavigator.navigate(
                    target = PromoStoriesFragment.create(effect.promoId),
                    addToBackStack = true
                )

                Contract.Effect.ShowPromoList -> AppNavigator.navigate(
                    target = PromoListFragment(),
                    addToBackStack = true
                )

                is Contract.Effect.ShowServiceDetails -> {
                    // The service name picks the route. Two names have dedicated screens, and
                    // every other name opens the generic service details screen.
                    val serviceName = effect.service.name
                    when (serviceName) {

                        "charity_preset" -> {
                            // The charity open event is logged before navigating. The coffee
                            // branch below logs nothing.
                            AnalyticsManager.logEvent(RedesignAnalyticEvent.CharityOpen)
                            AppNavigator.navigate(
                                target = CharityHomeFragment(),
                                addToBackStack = true
                            )
                        }

                        "buy_coffee_service_name" -> AppNavigator.navigate(
                            target = PromoStoriesFragment.create(promoId = -100),
                            addToBackStack = true
                        )

                        else -> {
                            // The analytics event carries the raw service name, while the details
                            // screen also gets a title localised through the current context.
                            AnalyticsManager.logEvent(
                                RedesignAnalyticEvent.ServiceOpen(effect.service.name)
                            )
                            AppNavigator.navigate(
                                target = UserServiceDetailsFragment.create(
                                    serviceName = effect.service.name,
                                    serviceTitle = effect.service.getTitle(requireContext())
                                ),
                                addToBackStack = true
                            )
                        }
                    }
                }

                is Contract.Effect.ShowAppealCreate -> AppNavigator.navigate(
                    target = AppealCreateFragment.create(
                        appealTopicId = effect.topicId,
                    ),
                    addToBackStack = true,
                )

                // This falls back to the web store when the market app cannot be opened.
                Contract.Effect.OpenMarket -> openAppMarket()

                is Contract.Effect.SaveAdvisoryUpdateAppRevision -> {
                    // Storing the revision in KeyStoreManager keeps the choice across fragment and
                    // view model recreation.
                    KeyStoreManager.dismissedUpdateAppRevision = effect.revision
                }

                is Contract.Effect.ShowError -> {
                    // The message is resolved to text with the current context only at display
                    // time, and then shown through the shared error manager instance.
                    ErrorManagerImpl
                        .instance
                        .showError(effect.message.getText(requireContext()))
                }
            }
        }
    }

    private suspend fun handleActiveOrders() {
        // This returns immediately when there is no host or no flow. Otherwise it suspends for as
        // long as the flow emits, passing each value to the view model.
        val host = this.activeOrdersHost ?: return
        val activeOrders = host.activeOrders ?: return
        activeOrders.collect(screenViewModel::updateActiveOrders)
    }

    /**
     * Same early return as handleActiveOrders. Null emissions are skipped, and only the
     * advisoryUpdate field of non-null data reaches the view model.
     */
    private suspend fun handleUpdateApp() {
        val host = this.updateAppHost ?: return
        val advisoryUpdate = host.advisoryUpdate ?: return
        advisoryUpdate.collect { data ->
            data?.let { screenViewModel.showAdvisoryUpdate(data.advisoryUpdate) }
        }
    }

    /**
     * Only UserAuthorized is handled: it scrolls the dashboard to the top. Every other event is
     * ignored.
     */
    private fun handleHomeScreenEvent(event: HomeScreenEvent) {
        when (event) {
            is HomeScreenEvent.UserAuthorized -> {
                // The view can be null if an event arrives after the view is destroyed, and in
                // that case nothing happens.
                val screen = view as? Contract.Screen ?: return
                screen.scrollToTop()
            }

            else -> Unit
        }
    }
}
