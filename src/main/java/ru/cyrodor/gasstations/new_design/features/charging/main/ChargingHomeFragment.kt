/*
 * Runs a charging order flow inside a bottom sheet, driven by a ChargingViewModel built from the
 * Shop and optional active order id held in the fragment arguments. When the view is created, a
 * ChargingHomeScreenController is made, the nested NavHostFragment flow is started at the progress
 * or connector list screen, and destination fragments are watched so the flow area can switch
 * between full and normal height. Side effects from the view model are collected while the view is
 * started and become navigation, sheet dismissal, dialogs, errors or SBP payment redirects. Back
 * presses go to the controller first and only reach the rest of the dispatcher when it declines
 * them. The listener callbacks from child screens and dialogs are forwarded to the controller, the
 * view model or the back dispatcher.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.databinding.FragmentChargingHomeBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.showAlertMessage
import ru.cyrodor.gasstations.extensions.showAlertMessageWithNegativeButton
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.payment_methods.PaymentMethodRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.CalcChargingOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.GetConnectorsUseCase
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.GetObserverConnectorUseCase
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.StopChargingUseCase
import ru.cyrodor.gasstations.new_design.domain.instruction.GetInstructionUseCase
import ru.cyrodor.gasstations.new_design.domain.instruction.InstructionRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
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
import ru.cyrodor.gasstations.new_design.features.active_orders.ActiveOrdersHost
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderId
import ru.cyrodor.gasstations.new_design.features.cancellation.CancellationListener
import ru.cyrodor.gasstations.new_design.features.charging.model.SbpResponseUi
import ru.cyrodor.gasstations.new_design.features.charging.stop_charging.StopChargingBottomSheet
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info.OrderGasStationInfoFragment
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetResult
import ru.cyrodor.gasstations.new_design.features.instruction.InstructionBottomSheetFragment
import ru.cyrodor.gasstations.new_design.features.payment_methods.selection.BankCardSelectionListener
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.ChargingSbpBanksFragment
import ru.cyrodor.gasstations.ui.new_design.refueling.DataRefuelingRepositoryImpl
import ru.cyrodor.gasstations.ui.new_design.refueling.RefuelingRepositoryImpl
import ru.cyrodor.gasstations.ui.new_design.screens.main.qr.BonusCardRepositoryImpl

class ChargingHomeFragment :
    Fragment(R.layout.fragment_charging_home),
    CancellationListener,
    BankCardSelectionListener,
    OrderGasStationInfoFragment.Listener,
    ProtectedScreen {

    /**
     * Assigned in onViewCreated before the child callbacks, the lifecycle observer and the back
     * callback that use it are registered, so none of them can see it unset.
     */
    private lateinit var screenController: ChargingHomeScreenController

    /**
     * The factory lambda only runs when the view model is first accessed, after the arguments have
     * been set; a missing ARG_SHOP fails here with an IllegalStateException carrying the message
     * below.
     */
    private val chargingViewModel by viewModels<ChargingViewModel> {
        val shop = checkNotNull(BundleCompat.getSerializable(requireArguments(), ARG_SHOP, Shop::class.java)) {
            "Can't extract shop from arguments"
        }

        // A null orderId, from an absent or null ARG_ACTIVE_ORDER_ID, is passed on as is; the
        // three payment method use cases each get their own PaymentMethodRepositoryImpl.
        ChargingViewModel.Factory(
            shop = shop,
            orderId = requireArguments().getString(ARG_ACTIVE_ORDER_ID),
            getBonusCard = GetBonusCardUseCase(bonusCardRepository),
            updateBonusCard = UpdateBonusCardUseCase(bonusCardRepository),
            refreshPaymentMethodsUseCase = RefreshPaymentMethodsUseCase(
                PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository())
            ),
            getObservablePaymentMethodsUseCase = GetObservablePaymentMethodsUseCase(
                PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository())
            ),
            updatePaymentMethodUseCase = UpdatePaymentMethodUseCase(
                PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository())
            ),
            getFullGasStationUseCase = GetFullGasStationUseCase(dataRefuelingRepository),
            getConnectorsUseCase = GetConnectorsUseCase(chargingRepository),
            observerConnector = GetObserverConnectorUseCase(chargingRepository),
            stopChargingUseCase = StopChargingUseCase(chargingRepository),
            calcChargingOrderUseCase = CalcChargingOrderUseCase(refuelingRepository),
            createOrderUseCase = CreateOrderUseCase(refuelingRepository),
            processRefuelingUseCase = ProcessRefuelingUseCase(refuelingRepository),
            getBankListSbpUseCase = GetBankListSbpUseCase(refuelingRepository),
            recentSbpBankIdUseCase = RecentSbpBankIdUseCase(refuelingRepository),
            reloadIntervalMs = RemoteConfig.fuelProcessReloadTimerInMs,
            gasStationStatusUpdateInterval = RemoteConfig.gasStationStatusUpdateInterval,
            errorDecoder = ErrorDecoder,
            getInstructionUseCase = GetInstructionUseCase(repository = InstructionRepositoryImpl())
        )
    }

    /**
     * Declared after chargingViewModel but still initialised in time, because viewModels builds
     * its factory lazily, after the constructor has run these initialisers.
     */
    private val bonusCardRepository =
        BonusCardRepositoryImpl(
            cardLevelDao = UserDatabase.getInstance().cardLevelInfoDao(),
        )

    private val refuelingRepository =
        RefuelingRepositoryImpl(
            payRepository = RepositoryProvider.providePayRepository(),
        )

    /**
     * Lazy, so the provider is first called when the view model factory builds the charging use
     * cases.
     */
    private val chargingRepository by lazy {
        RepositoryProvider.provideChargingRepository()
    }

    private val dataRefuelingRepository =
        DataRefuelingRepositoryImpl(
            gasStationDao = GasStationsDatabase.getInstance().gasStationDao(),
            fuelTypeDao = GasStationsDatabase.getInstance().fuelTypeDao(),
            refuelingService = ApiFactory.refuelingService
        )

    /**
     * One callback object is registered on both the nested host's manager and this fragment's own
     * child manager, recursively, so it is told about fragment views anywhere below this fragment.
     */
    private val childCallbacks by lazy {
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fragmentManager: FragmentManager,
                fragment: Fragment,
                view: android.view.View,
                savedInstanceState: Bundle?
            ) {
                // Looked up on each call instead of being captured, so it always refers to the nav
                // host currently in the container.
                val callbacksSourceFragment =
                    childFragmentManager.findFragmentById(R.id.charging_home_flow_container) as? NavHostFragment
                // Only direct children of that nav host, meaning flow destinations, may resize the
                // flow; dialogs such as the stop charging sheet, which sit on this fragment's own
                // child manager, and deeper nested fragments are ignored.
                if (callbacksSourceFragment == null || fragment.parentFragment != callbacksSourceFragment) return
                // For example, ChargingSbpBanksFragment gives true and takes the full height,
                // while any other destination gives false.
                screenController.adjustFlowScreenHeight(isTakeFullHeight(fragment))
            }
        }
    }

    /**
     * Walks up the parent chain and returns the nearest ancestor that is a BottomSheetHost, then
     * falls back to the activity; with no host it returns null, and the callers' safe calls then
     * do nothing.
     */
    private fun getBottomSheetHost(): BottomSheetHost? {
        var currentParent = parentFragment
        while (currentParent != null) {
            if (currentParent is BottomSheetHost) {
                return currentParent
            }
            currentParent = currentParent.parentFragment
        }

        return activity as? BottomSheetHost
    }

    /**
     * Same nearest-ancestor-then-activity search as getBottomSheetHost, for ActiveOrdersHost; the
     * result is handed to the controller once per view.
     */
    private fun getActiveOrdersHost(): ActiveOrdersHost? {
        var currentParent = parentFragment
        while (currentParent != null) {
            if (currentParent is ActiveOrdersHost) {
                return currentParent
            }
            currentParent = currentParent.parentFragment
        }

        return activity as? ActiveOrdersHost
    }

    private fun isTakeFullHeight(fragment: Fragment): Boolean {
        return fragment is ChargingSbpBanksFragment
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new controller is built for each view, bound to this view's binding; onSystemBack goes
        // through the dispatcher, so the back callback registered below runs first.
        screenController = ChargingHomeScreenController(
            binding = FragmentChargingHomeBinding.bind(view),
            bottomSheetHost = getBottomSheetHost(),
            activeOrdersHost = getActiveOrdersHost(),
            chargingViewModel = chargingViewModel,
            onSystemBack = {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            },
        )

        // Without a NavHostFragment in the container, the rest of the setup is skipped: no flow
        // start, no height tracking, no effect collection and no back handling.
        val childNavHostFragment =
            childFragmentManager.findFragmentById(R.id.charging_home_flow_container) as? NavHostFragment
                ?: return

        // A null current destination means the nested graph has not started yet; when the nav host
        // restores its state, it keeps a destination and the flow is not begun again.
        if (childNavHostFragment.navController.currentDestination == null) {
            // An active order id resumes the progress screen; without one the flow opens at the
            // connector list.
            val start = if (requireArguments().getString(ARG_ACTIVE_ORDER_ID) != null) {
                ChargingStart.Progress
            } else {
                ChargingStart.ConnectorList
            }
            screenController.beginFlow(start)
        }

        // onFragmentViewCreated will not fire for a view that already exists, so the last child
        // that has a view is measured right away as well.
        childNavHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(childCallbacks, true)
        childNavHostFragment.childFragmentManager.fragments
            .lastOrNull { it.view != null }
            ?.let { current ->
                screenController.adjustFlowScreenHeight(isTakeFullHeight(current))
            }

        childFragmentManager.registerFragmentLifecycleCallbacks(childCallbacks, true)
        // The controller follows the view lifecycle and is removed again in onDestroyView.
        viewLifecycleOwner.lifecycle.addObserver(screenController)

        observeVm()
        listenStopChargingResult()

        // The callback belongs to the view lifecycle owner, so it goes away with the view. When
        // the controller does not consume the press, the callback disables itself so that
        // onBackPressed reaches the next callback or the activity default instead of re-entering
        // here, then re-enables itself.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!screenController.handleBackNavigation()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    private fun observeVm() {
        // Effects are collected only while the view is at least STARTED, collection restarts on
        // each return to STARTED, and it is cancelled with the view lifecycle scope.
        chargingViewModel.sideEffect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { effect ->
                when (effect) {
                    is ChargingContract.Effect.NavigateTo -> {
                        screenController.navigate(effect.screen)
                    }

                    ChargingContract.Effect.CloseFlow -> {
                        // The close event is logged before the sheet is dismissed; with no bottom
                        // sheet host only the log happens.
                        AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderClose)
                        getBottomSheetHost()?.dismissBottomSheet()
                    }

                    ChargingContract.Effect.ForceClose -> {
                        // Same as CloseFlow, but the sheet is dismissed without animation
                        AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderClose)
                        getBottomSheetHost()?.forceDismissBottomSheet()
                    }

                    ChargingContract.Effect.ShowFuelPriceChangedAlert -> {
                    }

                    ChargingContract.Effect.NavigateBack -> {
                        // Routed through the dispatcher, so the controller's back handling above
                        // gets the first chance.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                    is ChargingContract.Effect.RedirectBySbpLink -> {
                        redirectToPayment(effect.link)
                    }

                    // An address that is not showing maps to isAllowInteraction = false, and a
                    // showing address maps to isAllowInteraction = true.
                    ChargingContract.Effect.AddressNotShowing -> {
                        getBottomSheetHost()?.emitResult(
                            HomeBottomSheetResult.RequestAdjustSettings(isAllowInteraction = false)
                        )
                    }

                    ChargingContract.Effect.AddressShowing -> {
                        getBottomSheetHost()?.emitResult(
                            HomeBottomSheetResult.RequestAdjustSettings(isAllowInteraction = true)
                        )
                    }

                    is ChargingContract.Effect.ShowError -> {
                        // The message is resolved to text against the current context before it is
                        // shown.
                        ErrorManagerImpl.instance.showError(effect.message.getText(requireContext()))
                    }

                    is ChargingContract.Effect.OpenDetailsBanner -> {
                    }

                    ChargingContract.Effect.ShowStopChargingSheet -> {
                        // Shown on this fragment's child manager, which is the same manager
                        // listenStopChargingResult listens on for the sheet's result.
                        StopChargingBottomSheet
                            .newInstance()
                            .show(childFragmentManager, "StopChargingBottomSheet")
                    }

                    is ChargingContract.Effect.Instructions -> {
                        InstructionBottomSheetFragment
                            .newInstance(effect.type)
                            .show(childFragmentManager, "InstructionBottomSheetFragment")
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun listenStopChargingResult() {
        // The listener is tied to the view lifecycle owner, so results are delivered only while
        // the view is started and the listener is cleared with the view.
        childFragmentManager.setFragmentResultListener(
            "stop_charging_request",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getBoolean("stop_charging_confirm", false)) {
                chargingViewModel.handleEvent(ChargingContract.Event.StopChargingConfirmed)
            }
        }
    }

    /**
     * Returns false on any exception, such as no app being able to handle the URI, so the caller
     * can try the next link.
     */
    private fun redirect(link: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            requireContext().startActivity(intent)
            true
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * Обработка redirect-ов в зависимости от имеющихся ссылок
     */
    private fun redirectToPayment(links: SbpResponseUi) {

        // Links are tried in order, bank app first and then web, stopping at the first one that
        // starts an activity; for example, if the bank app link fails and the web link opens, the
        // method returns at the second check. A null or failing link falls through.
        if (links.bankAppPaymentLink?.let { redirect(it) } == true) return
        if (links.webPaymentLink?.let { redirect(it) } == true) return

        // Copied into a local val so it stays smart-cast to non-null inside the dialog lambda.
        val originLink = links.originPaymentLink

        // Reached only when neither link opened. With the remote config flag on and an origin link
        // present, OK opens the origin link and its result is ignored; otherwise the no-bank-app
        // alert is shown and its OK dismisses the sheet.
        if (RemoteConfig.isCommonSbpLinkEnabled && originLink != null) {
            showAlertMessageWithNegativeButton(requireContext(),
                null,
                RemoteConfig.commonLinkConfirmMessage,
                getString(R.string.common_ok),
                getString(R.string.common_cancel),
                { redirect(originLink) })
        } else {
            showAlertMessage(requireContext(),
                null,
                getString(R.string.fuel_payment_sbp_no_bank_app_message),
                getString(R.string.common_ok),
                { getBottomSheetHost()?.dismissBottomSheet() })
        }
    }

    /**
     * Undoes the registrations from onViewCreated, from both managers and the lifecycle observer,
     * before the view is destroyed.
     */
    override fun onDestroyView() {
        val childNavHostFragment =
            childFragmentManager.findFragmentById(R.id.charging_home_flow_container) as? NavHostFragment
        childNavHostFragment?.childFragmentManager?.unregisterFragmentLifecycleCallbacks(childCallbacks)
        childFragmentManager.unregisterFragmentLifecycleCallbacks(childCallbacks)
        viewLifecycleOwner.lifecycle.removeObserver(screenController)
        super.onDestroyView()
    }

    /**
     * Cancellation dialog answers are forwarded to the screen controller, which owns the flow
     * state.
     */
    override fun cancellationConfirmed() {
        screenController.cancellationConfirm()
    }

    override fun cancellationRejected() {
        screenController.cancellationRejected()
    }

    /**
     * Confirming a bank card only tells the view model to pick up the new selection.
     */
    override fun onSelectedBankCardConfirmed() {
        chargingViewModel.updateSelectedBankCard()
    }

    /**
     * Goes through the dispatcher, so the controller's back handling is applied here too.
     */
    override fun onReturnToOrderClick() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {

        /**
         * The argument keys are private, so create is the way to build a correctly set-up
         * instance.
         */
        private const val ARG_SHOP = "ARG_SHOP"
        private const val ARG_ACTIVE_ORDER_ID = "ARG_ACTIVE_ORDER_ID"

        /**
         * Builds the fragment with both arguments set; a null activeOrderId is stored as a null
         * string, which later reads back as null, giving a connector list start and a null
         * orderId.
         */
        fun create(
            shop: Shop,
            activeOrderId: ActiveOrderId?,
        ): ChargingHomeFragment {
            return ChargingHomeFragment().apply {
                arguments = Bundle(2).apply {
                    putSerializable(ARG_SHOP, shop)
                    putString(ARG_ACTIVE_ORDER_ID, activeOrderId?.id)
                }
            }
        }
    }
}
