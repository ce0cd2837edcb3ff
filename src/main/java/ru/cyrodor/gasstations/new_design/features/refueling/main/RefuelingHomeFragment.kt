/*
 * Runs the refuelling screen inside a bottom sheet or activity. It builds RefuelingViewModel from
 * the fragment arguments and from repositories and use cases it creates itself, then hands
 * navigation and back handling to RefuelingHomeScreenController. View-model side effects are
 * collected and mapped to host calls, dialogs and payment redirects. A horizontal, snapping banner
 * carousel is redrawn by renderBanners whenever any of its three inputs changes: the config from
 * screenState, the allowed flag and the banner screen, both reported by the controller. The
 * binding, the controller and the auto-scroll job exist only between onViewCreated and
 * onDestroyView.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.R.string as RString
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.databinding.FragmentRefuelingHomeBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.showAlertMessage
import ru.cyrodor.gasstations.extensions.showAlertMessageWithNegativeButton
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.gas_stations.GasStationRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.payment_methods.PaymentMethodRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.rating.RatingRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.transactions.TransactionsRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.yandex.location.YandexLocationProvider
import ru.cyrodor.gasstations.new_design.domain.banners.GetBannersUseCase
import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig
import ru.cyrodor.gasstations.new_design.domain.banners.model.Screen
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.UpdateGasStationFuelPricesUseCase
import ru.cyrodor.gasstations.new_design.domain.instruction.GetInstructionUseCase
import ru.cyrodor.gasstations.new_design.domain.instruction.InstructionRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.refueling.OrderController
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.CalcOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.CreateOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetBankListSbpUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFuelDispenserByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFuelTypesWithPricesUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFullGasStationUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetObserverFuelDispenserUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.ProcessRefuelingUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.RecentSbpBankIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetObservablePaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetPaymentMethodAdditionFormUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.RefreshPaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.UpdatePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.rating.interactors.SendGasStationRatingUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetObservableTransactionToRateUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.SetLastRatedTransactionIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.UpdateTransactionToRateUseCase
import ru.cyrodor.gasstations.new_design.features.active_orders.ActiveOrdersHost
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderId
import ru.cyrodor.gasstations.new_design.features.cancellation.CancellationListener
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info.OrderGasStationInfoFragment
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetResult
import ru.cyrodor.gasstations.new_design.features.instruction.InstructionBottomSheetFragment
import ru.cyrodor.gasstations.new_design.features.payment_methods.selection.BankCardSelectionListener
import ru.cyrodor.gasstations.new_design.features.refueling.banners.BannerAdapter
import ru.cyrodor.gasstations.new_design.features.refueling.banners.BannersFilter
import ru.cyrodor.gasstations.new_design.features.refueling.model.RefuelAccuracy
import ru.cyrodor.gasstations.new_design.features.refueling.model.SbpResponseUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.common.BaseConfirmActionView
import ru.cyrodor.gasstations.ui.new_design.refueling.DataRefuelingRepositoryImpl
import ru.cyrodor.gasstations.ui.new_design.refueling.RefuelingRepositoryImpl
import ru.cyrodor.gasstations.ui.new_design.screens.main.qr.BonusCardRepositoryImpl

class RefuelingHomeFragment :
    Fragment(R.layout.fragment_refueling_home),
    CancellationListener,
    BankCardSelectionListener,
    OrderGasStationInfoFragment.Listener,
    ProtectedScreen {

    /**
     * Each repository property is built when the fragment instance is constructed, including when
     * the system recreates it, and each property gets its own instance.
     */
    private val bonusCardRepository = with(UserDatabase.getInstance()) {
        BonusCardRepositoryImpl(cardLevelInfoDao())
    }

    private val refuelingRepository = with(RepositoryProvider.providePayRepository()) {
        RefuelingRepositoryImpl(this)
    }

    private val dataRefuelingRepository = with(GasStationsDatabase.getInstance()) {
        DataRefuelingRepositoryImpl(gasStationDao(), fuelTypeDao(), ApiFactory.refuelingService)
    }

    private val gasStationRepository = with(GasStationsDatabase.getInstance()) {
        GasStationRepositoryImpl(gasStationDao(), favoriteGasStationDao(), searchHistoryDao(), gasStationFuelsRelationDao())
    }

    /**
     * The factory lambda runs only when no RefuelingViewModel is stored for this fragment yet.
     * Missing arguments or a missing shop throw IllegalStateException through error(). A null
     * active order id is passed through as is.
     */
    private val refuelingViewModel: RefuelingViewModel by viewModels {
        val args = arguments ?: error("Fragment should be created with supplied arguments")
        val shop = BundleCompat.getSerializable(args, ARG_SHOP, Shop::class.java) ?: error("Can't extract shop from arguments")
        val activeOrderId = args.getString(ARG_ACTIVE_ORDER_ID)

        RefuelingViewModel.Factory(
            shop = shop,
            orderId = activeOrderId,
            orderController = OrderController(
                CalcOrderUseCase(refuelingRepository),
                CreateOrderUseCase(refuelingRepository),
                ProcessRefuelingUseCase(refuelingRepository),
                GetBankListSbpUseCase(refuelingRepository),
                RecentSbpBankIdUseCase(refuelingRepository),
                reloadFuelFillingIntervalInMs = RemoteConfig.fuelProcessReloadTimerInMs,
            ),
            locationProvider = YandexLocationProvider(false),
            getBonusCard = GetBonusCardUseCase(bonusCardRepository),
            updateBonusCard = UpdateBonusCardUseCase(bonusCardRepository),
            updatePaymentMethodUseCase = UpdatePaymentMethodUseCase(
                PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository())
            ),
            getObservablePaymentMethodsUseCase = GetObservablePaymentMethodsUseCase(
                PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository())
            ),
            refreshPaymentMethodsUseCase = RefreshPaymentMethodsUseCase(
                PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository())
            ),
            getPaymentMethodAdditionForm = GetPaymentMethodAdditionFormUseCase(
                PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository())
            ),
            accuracyPolicy = RefuelAccuracy.Fixed(150.0),
            errorDecoder = ErrorDecoder,
            getFuelDispenserByIdUseCase = GetFuelDispenserByIdUseCase(dataRefuelingRepository),
            getFullGasStationUseCase = GetFullGasStationUseCase(dataRefuelingRepository),
            getObserverFuelDispenserUseCase = GetObserverFuelDispenserUseCase(dataRefuelingRepository),
            updateTransactionToRate = UpdateTransactionToRateUseCase(
                TransactionsRepositoryImpl(ApiFactory.userService)
            ),
            getObservableTransactionToRate = GetObservableTransactionToRateUseCase(
                TransactionsRepositoryImpl(ApiFactory.userService)
            ),
            sendGasStationRating = SendGasStationRatingUseCase(
                RatingRepositoryImpl(ApiFactory.userService)
            ),
            setLastRatedTransactionId = SetLastRatedTransactionIdUseCase(
                TransactionsRepositoryImpl(ApiFactory.userService)
            ),
            getFuelTypesWithPricesUseCase = GetFuelTypesWithPricesUseCase(dataRefuelingRepository),
            gasStationStatusUpdateInterval = RemoteConfig.gasStationStatusUpdateInterval,
            updateGasStationFuelPrices = UpdateGasStationFuelPricesUseCase(gasStationRepository),
            getBanners = GetBannersUseCase(RepositoryProvider.provideNewBannersRepository()),
            getInstructionUseCase = GetInstructionUseCase(InstructionRepositoryImpl()),
        )
    }

    /**
     * Assigned in onViewCreated. The child lifecycle callbacks and the back callback read it, so
     * they may only fire after the view has been created.
     */
    private lateinit var screenController: RefuelingHomeScreenController

    /**
     * Non-null only from onViewCreated until onDestroyView. Reading binding outside that window
     * throws a NullPointerException through the !! operator.
     */
    private var _binding: FragmentRefuelingHomeBinding? = null
    private val binding: FragmentRefuelingHomeBinding get() = _binding!!

    // ---------- Баннеры ----------
    private val snapHelper = PagerSnapHelper()

    /**
     * Created on first use with no locking. It is only touched from UI-thread code here: setup,
     * LiveData and controller callbacks, and posted runnables. As a fragment property it outlives
     * any single view.
     */
    private val bannersAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BannerAdapter(
            aspectRatio = 1.0f,
            onBannerClick = { banner ->
                refuelingViewModel.handleEvent(Contract.Event.BannerItemClick(banner))
            }
        )
    }

    /**
     * The last banner config taken from screenState. It is compared with equals so unchanged
     * states skip a redraw. Null means no config yet, and the carousel stays hidden.
     */
    private var lastConfig: BannerConfig? = null
    /**
     * Set through the controller's onBannersAllowedChanged callback. While false, renderBanners
     * hides and empties the carousel.
     */
    var bannersAllowedByDest: Boolean = false

    /**
     * The auto-scroll pause. It is 5000 ms until a config arrives, then displayDurationSec × 1000,
     * so 7 seconds becomes 7000 ms.
     */
    private var currentIntervalMs: Long = 5_000L
    private var currentBannerScreen: Screen = Screen.UNKNOWN

    /**
     * Walks up the parent fragments and returns the nearest one that implements BottomSheetHost.
     * Failing that it tries the activity, and returns null when detached or when nothing matches.
     * It is resolved on each call, never cached.
     */
    private fun getBottomSheetHost(): BottomSheetHost? {
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is BottomSheetHost) return parent
            parent = parent.parentFragment
        }
        return activity as? BottomSheetHost
    }

    /**
     * Lazy, so the same instance is registered and later unregistered. It is registered
     * recursively, so it also fires for fragments nested deeper. The identity check keeps only
     * direct destinations of the flow NavHostFragment, and each of those triggers a height
     * adjustment.
     */
    private val childCallbacks by lazy {
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                val navHost = childFragmentManager.findFragmentById(R.id.refueling_home_flow_container) as? NavHostFragment
                if (navHost != null && f.parentFragment === navHost) {
                    screenController.adjustFlowScreenHeight()
                }
            }
        }
    }

    /**
     * Holds at most one running auto-scroll loop. Null or a cancelled job means no loop is
     * running.
     */
    private var autoScrollJob: Job? = null

    /**
     * Same upward search as getBottomSheetHost, but for ActiveOrdersHost.
     */
    private fun getActiveOrdersHost(): ActiveOrdersHost? {
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is ActiveOrdersHost) return parent
            parent = parent.parentFragment
        }
        return activity as? ActiveOrdersHost
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentRefuelingHomeBinding.bind(view)

        // Throws IllegalStateException if the fragment was created without arguments.
        val arguments = requireArguments()
        val activeOrderId = arguments.getString(ARG_ACTIVE_ORDER_ID)
        // Optional. It is only set when create() received a dispenser.
        val selectedDispenser = BundleCompat.getSerializable(arguments, ARG_DISPENSER, FuelDispenserUi::class.java)

        // The controller takes the live binding and the hosts found at this moment. It is
        // registered on the view lifecycle, so it follows the view and not the fragment.
        screenController = RefuelingHomeScreenController(
            binding = binding,
            bottomSheetHost = getBottomSheetHost(),
            activeOrdersHost = getActiveOrdersHost(),
            refuelingViewModel = refuelingViewModel,
            onSystemBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
        ).also { viewLifecycleOwner.lifecycle.addObserver(it) }
        // The controller's two callbacks and the screenState observer below all feed
        // renderBanners. A change in any input redraws the carousel.
        screenController.onBannersAllowedChanged = { bannersAllowedByDest = it; renderBanners() }
        screenController.onBannerScreenChanged = { currentBannerScreen = it; renderBanners() }
        // LiveData delivers only once the view lifecycle is started, which is after this method
        // returns. So the recycler set up further down is ready before the first render from here.
        refuelingViewModel.screenState.observe(viewLifecycleOwner) { state ->
            if (state.banners != lastConfig) {
                lastConfig = state.banners
                renderBanners()
            }
        }

        // With an active order id, the flow opens on refuelling progress and the view model
        // resumes processing that order. Otherwise the flow opens without proximity confirmation.
        if (activeOrderId != null) {
            screenController.beginFlow(Contract.Effect.BeginFlow.Type.RefuelingProgress)
            refuelingViewModel.startProcessingRefuel(activeOrderId)
        } else {
            screenController.beginFlow(Contract.Effect.BeginFlow.Type.WithoutProximityConfirmation)
        }

        // Effects are handled only while the view is at least STARTED, and collection is tied to
        // the view's scope. BeginFlow and OpenDetailsBanner are ignored here.
        refuelingViewModel.sideEffect.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { effect ->
                when (effect) {
                    is Contract.Effect.BeginFlow -> Unit
                    is Contract.Effect.NavigateTo -> screenController.navigate(effect.screen)
                    is Contract.Effect.ShowError -> with(ErrorManagerImpl.instance) {
                        // The message object is resolved to text with the current context before
                        // it is shown.
                        showError(effect.message.getText(requireContext()))
                    }

                    // Sent through the dispatcher, so the fragment's own back callback registered
                    // below, and the controller through it, see the press first.
                    Contract.Effect.NavigateBack -> {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                    // Both dismiss effects do nothing when no BottomSheetHost is found.
                    Contract.Effect.CloseFlow -> {
                        getBottomSheetHost()?.dismissBottomSheet()
                    }

                    Contract.Effect.ForceClose -> {
                        getBottomSheetHost()?.forceDismissBottomSheet()
                    }

                    is Contract.Effect.RedirectBySbpLink -> {
                        redirectToPayment(effect.link)
                    }

                    Contract.Effect.AddressNotShowing -> {
                        // Tells the host to adjust its settings, passing false for
                        // AddressNotShowing and true for AddressShowing.
                        getBottomSheetHost()?.emitResult(HomeBottomSheetResult.RequestAdjustSettings(false))
                    }

                    Contract.Effect.AddressShowing -> {
                        getBottomSheetHost()?.emitResult(HomeBottomSheetResult.RequestAdjustSettings(true))
                    }

                    is Contract.Effect.OpenDetailsBanner -> Unit

                    Contract.Effect.ShowFuelPriceChangedAlert -> {
                        this@RefuelingHomeFragment.showPriceChangedBottomSheet()
                    }

                    Contract.Effect.OpenDispenserList -> {
                        this@RefuelingHomeFragment.openDispenserList()
                    }

                    is Contract.Effect.Instructions -> {
                        // Shown in the child fragment manager under a fixed tag.
                        InstructionBottomSheetFragment.newInstance(effect.type).show(
                            childFragmentManager,
                            "InstructionBottomSheetFragment"
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A preselected dispenser starts loading fuel only after the flow has begun above.
        selectedDispenser?.let {
            refuelingViewModel.loadFuel(dispenser = it)
        }

        setupBannersRecycler()

        // Deferred with post because the NavHostFragment declared in the layout may not have its
        // children yet. If the container holds no NavHostFragment, nothing is registered.
        binding.refuelingHomeFlowContainer.post {
            val navHost = childFragmentManager.findFragmentById(R.id.refueling_home_flow_container) as? NavHostFragment
                ?: return@post
            navHost.childFragmentManager.registerFragmentLifecycleCallbacks(
                /* cb = */ childCallbacks,
                /* recursive = */ true
            )
            // A destination whose view already exists before registration would never trigger the
            // callback, so its height is adjusted here directly.
            val existing = navHost.childFragmentManager.fragments.lastOrNull { it.view != null }
            if (existing != null) screenController.adjustFlowScreenHeight()
        }

        // Tied to the view lifecycle, so it is removed with the view. When the controller does not
        // consume the press, the callback disables itself while re-dispatching so the press
        // reaches the next handler and does not come back here. It is then re-enabled.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Если контроллер не обработал нажатие, передаём его дальше
            if (!screenController.handleBackNavigation()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * A standalone dialog, full width and anchored to the bottom. Continue closes both this dialog
     * and the host bottom sheet, ending the flow. Cancel closes only the dialog.
     */
    private fun showPriceChangedBottomSheet() {
        val dialog = BottomSheetDialog(requireContext())

        val view = BaseConfirmActionView(
            context = requireContext(),
            title = RString.refueling_fuel_price_changed_title,
            description = RString.refueling_fuel_price_changed_message,
            positiveBtnTitle = RString.common_continue,
            negativeBtnTitle = RString.common_cancel,
        ).apply {
            listener = object : BaseConfirmActionView.Listener {
                override fun onConfirmed() {
                    dialog.dismiss()
                    getBottomSheetHost()?.dismissBottomSheet()
                }

                override fun onCancelled() {
                    dialog.dismiss()
                }
            }
        }

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM
        }

        dialog.setContentView(view, params)
        dialog.show()
    }

    /**
     * Resolves the NavController of this fragment's own nav graph, not the inner flow container.
     * If selectPointFragment is already on the back stack, it pops back to it and keeps it.
     * Otherwise it navigates to a new copy.
     */
    private fun openDispenserList() {
        val navController = findNavController()
        if (!navController.popBackStack(R.id.selectPointFragment, false)) {
            navController.navigate(R.id.selectPointFragment)
        }
    }

    /**
     * Returns false when starting the activity throws, for example when no installed app handles
     * the URI. Callers use that result to fall back to the next link.
     */
    private fun redirect(link: String): Boolean =
        try {
            requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            true
        } catch (_: Exception) {
            false
        }

    /**
     * Tries links in a fixed order: the bank app link, then the web link, then, if remote config
     * allows it and an origin link exists, a confirmation dialog for that link. Only if all of
     * these fail is the unavailable dialog shown. For example, a null bank link and a web link
     * that opens return at the second line.
     */
    private fun redirectToPayment(links: SbpResponseUi) {
        if (links.bankAppPaymentLink?.let { redirect(it) } == true) return
        if (links.webPaymentLink?.let { redirect(it) } == true) return

        if (RemoteConfig.isCommonSbpLinkEnabled && links.originPaymentLink != null) {
            showRedirectToNspkDialog(links.originPaymentLink)
        } else {
            showRedirectUnavailableDialog()
        }
    }

    /**
     * The message text comes from remote config. OK opens the link, and the result of redirect is
     * ignored.
     */
    private fun showRedirectToNspkDialog(nspkLink: String) {
        showAlertMessageWithNegativeButton(
            context = requireContext(),
            title = null,
            message = RemoteConfig.commonLinkConfirmMessage,
            actionTitle = getString(RString.common_ok),
            negativeTitle = getString(RString.common_cancel),
            action = { redirect(nspkLink) }
        )
    }

    /**
     * Acknowledging the message also closes the host bottom sheet.
     */
    private fun showRedirectUnavailableDialog() {
        showAlertMessage(
            context = requireContext(),
            title = null,
            message = getString(RString.fuel_payment_sbp_no_bank_app_message),
            actionTitle = getString(RString.common_ok),
            action = { getBottomSheetHost()?.dismissBottomSheet() }
        )
    }

    // ---------- Баннеры: логика ----------

    private fun setupBannersRecycler() {
        // Hidden until renderBanners has a non-empty list to show.
        with(binding.refuelingHomeBanners) {
            visibility = View.GONE
        }

        binding.refuelingHomeBanners.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        binding.refuelingHomeBanners.adapter = bannersAdapter
        binding.refuelingHomeBanners.clipToPadding = false
        binding.refuelingHomeBanners.overScrollMode = View.OVER_SCROLL_NEVER
        // The snap helper makes each fling or drag settle on a single banner.
        snapHelper.attachToRecyclerView(binding.refuelingHomeBanners)

        // Idle restarts auto-scroll. After the loop's own smooth scroll finishes, the job is still
        // active, so no second loop starts. Dragging stops the loop so it does not fight the user,
        // and settling is ignored.
        binding.refuelingHomeBanners.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        startAutoScrollIfPossible()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        stopAutoScroll()
                    }

                    else -> Unit
                }
            }
        })
    }

    /**
     * Hides, empties and stops the carousel when banners are not allowed or there is no config.
     * Otherwise it applies the interval and aspect ratio from the config, then filters banners for
     * the current screen.
     */
    private fun renderBanners() {
        val cfg = lastConfig
        val allowedNow = bannersAllowedByDest

        if (!allowedNow || cfg == null) {
            // Скрываем баннеры, очищаем список и останавливаем автопрокрутку
            binding.refuelingHomeBanners.visibility = View.GONE
            bannersAdapter.submitList(emptyList())
            stopAutoScroll()
            return
        }

        currentIntervalMs = cfg.displayDurationSec * 1000L
        bannersAdapter.updateAspectRatio(cfg.aspectRatio)
        val filtered = BannersFilter.filterForStep(cfg, currentBannerScreen)

        binding.refuelingHomeBanners.visibility = if (filtered.isNotEmpty()) View.VISIBLE else View.GONE
        bannersAdapter.submitList(filtered)

        // Posted so the submitted list is laid out before scrolling. Two or more banners loop and
        // auto-scroll, while one banner stays still.
        binding.refuelingHomeBanners.post {
            if (filtered.size > 1) {
                scrollToInfiniteStart()
                startAutoScrollIfPossible()
            } else {
                stopAutoScroll()
            }
        }
    }

    /**
     * Starts near the middle of the Int range, rounded down to a multiple of the real count, so
     * the carousel can scroll both ways. For example, with 4 banners, base is 1073741823, the
     * remainder is 3, and the start is 1073741820.
     */
    private fun scrollToInfiniteStart() {
        val count = bannersAdapter.realSize()
        if (count <= 1) return
        val base = Int.MAX_VALUE / 2
        val start = base - (base % count)
        binding.refuelingHomeBanners.scrollToPosition(start)
    }

    /**
     * Does nothing with one banner or fewer, or while a loop is already running. Each pass waits
     * currentIntervalMs, read again every time so a new config applies from the next pause. It
     * then advances one position past the first fully visible item, or past the first partly
     * visible one while mid-scroll.
     */
    private fun startAutoScrollIfPossible() {
        val count = bannersAdapter.realSize()
        if (count <= 1) return
        if (autoScrollJob?.isActive == true) return
        autoScrollJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                delay(currentIntervalMs)
                val rv = binding.refuelingHomeBanners
                val lm = rv.layoutManager as? LinearLayoutManager ?: continue
                val current = lm.findFirstCompletelyVisibleItemPosition()
                if (current != RecyclerView.NO_POSITION) {
                    rv.smoothScrollToPosition(current + 1)
                } else {
                    val partially = lm.findFirstVisibleItemPosition()
                    if (partially != RecyclerView.NO_POSITION) rv.smoothScrollToPosition(partially + 1)
                }
            }
        }
    }

    /**
     * Safe to call repeatedly, since with no job it only sets null again.
     */
    private fun stopAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
    }

    /**
     * Auto-scroll starts again only from the scroll listener going idle or from a later
     * renderBanners.
     */
    override fun onStop() {
        stopAutoScroll()
        super.onStop()
    }

    /**
     * Callbacks are unregistered while the nav host can still be found. The loop is stopped before
     * the binding is cleared, because it reads the binding after each delay.
     */
    override fun onDestroyView() {
        val navHost = childFragmentManager.findFragmentById(R.id.refueling_home_flow_container) as? NavHostFragment
        navHost?.childFragmentManager?.unregisterFragmentLifecycleCallbacks(childCallbacks)

        stopAutoScroll()
        _binding = null
        super.onDestroyView()
    }

    /**
     * These listener methods only forward to the controller or the view model.
     */
    override fun cancellationConfirmed() {
        screenController.cancellationConfirm()
    }

    override fun cancellationRejected() {
        screenController.cancellationRejected()
    }

    override fun onSelectedBankCardConfirmed() {
        refuelingViewModel.updateSelectedBankCard()
    }

    /**
     * Goes through the dispatcher, so the back callback and the controller handle it like a system
     * back press.
     */
    override fun onReturnToOrderClick() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        /**
         * Holds the whole serialized FuelDispenserUi, not only an id.
         */
        private const val ARG_DISPENSER = "ARG_SELECTED_DISPENSER_ID"
        private const val ARG_ACTIVE_ORDER_ID = "ARG_ACTIVE_ORDER_ID"
        private const val ARG_SHOP = "ARG_SHOP"

        /**
         * The active order is stored as its id string, or null. A null dispenser is stored as null
         * and read back as null in onViewCreated. The shop is required, and the view model factory
         * fails without it.
         */
        fun create(shop: Shop, activeOrderId: ActiveOrderId?, dispenserUi: FuelDispenserUi? = null): RefuelingHomeFragment {
            return RefuelingHomeFragment().apply {
                arguments = Bundle(3).apply {
                    putSerializable(ARG_SHOP, shop)
                    putString(ARG_ACTIVE_ORDER_ID, activeOrderId?.id)
                    putSerializable(ARG_DISPENSER, dispenserUi)
                }
            }
        }
    }
}
