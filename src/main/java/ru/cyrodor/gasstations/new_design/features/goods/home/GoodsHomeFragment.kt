/*
 * Hosts the goods ordering flow for one shop passed in through its arguments, and builds its view
 * model and the whole dependency graph behind it when that view model is first needed.
 * GoodsHomeScreen holds the view binding and the inner navigation: it renders screenState and
 * forwards user events to the view model. Side effects from the view model are turned here into
 * navigation, error messages, the proximity check or results sent to an enclosing bottom sheet
 * host. Child screens call back through the listener and delegate interfaces this class
 * implements, and most of those calls move the flow back, close it or call the view model.
 */
package ru.cyrodor.gasstations.new_design.features.goods.home

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.databinding.FragmentGoodsHomeBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.config.BaseAppConfig
import ru.cyrodor.gasstations.new_design.data.gas_stations.GasStationRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.location.AndroidGeoServicesStateChecker
import ru.cyrodor.gasstations.new_design.data.location.UserLocationRepository
import ru.cyrodor.gasstations.new_design.data.order.OrderRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.card.BonusCardRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationProximityStatusUseCase
import ru.cyrodor.gasstations.new_design.domain.location.ProximityManager
import ru.cyrodor.gasstations.new_design.domain.order.interactors.OrderController
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.order.models.create.DraftOrder
import ru.cyrodor.gasstations.new_design.domain.order.models.create.Order
import ru.cyrodor.gasstations.new_design.domain.order.models.create.PaymentMethod
import ru.cyrodor.gasstations.new_design.domain.sbp.models.SbpBank
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.features.bonuses.spend.BonusesConsumer
import ru.cyrodor.gasstations.new_design.features.cancellation.CancellationListener
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info.OrderGasStationInfoFragment
import ru.cyrodor.gasstations.new_design.features.goods.failure.FailureListener
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowNavigator
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowScreen
import ru.cyrodor.gasstations.new_design.features.goods.summary.OrderSummaryDelegate
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetResult
import ru.cyrodor.gasstations.new_design.features.payment_methods.selection.BankCardSelectionListener
import ru.cyrodor.gasstations.new_design.features.proximity_confirmation.ProximityConfirmationListener
import ru.cyrodor.gasstations.new_design.features.sbp.banks.SbpBanksListener
import ru.cyrodor.gasstations.new_design.features.sbp.payment_pending.SbpPaymentStatusDelegate

class GoodsHomeFragment :
    Fragment(R.layout.fragment_goods_home),
    GoodsFlowNavigator,
    ProximityConfirmationListener,
    OrderSummaryDelegate,
    BonusesConsumer,
    SbpBanksListener,
    SbpPaymentStatusDelegate,
    FailureListener,
    BankCardSelectionListener,
    CancellationListener,
    OrderGasStationInfoFragment.Listener,
    ProtectedScreen {

    /**
     * Holds the screen only between onViewCreated and onDestroyView, so nothing tied to the view
     * outlives it.
     */
    private var _screen: GoodsHomeScreen? = null
    /**
     * Throws if read outside the view lifecycle, so callbacks that use it must arrive while the
     * view exists.
     */
    private val screen get() = _screen!!

    /**
     * The factory lambda runs only when the view model is first created, and it reads the shop
     * from the arguments that create puts in. If the arguments or the shop are missing, it fails
     * at once with IllegalStateException instead of building a half-configured controller.
     */
    private val goodsHomeViewModel by viewModels<GoodsHomeViewModel> {
        val arguments = checkNotNull(arguments) {
            "Fragment should be created with supplied arguments"
        }
        // Returns null when the key is absent or holds another type, and checkNotNull turns that
        // into the error below.
        val shop = checkNotNull(BundleCompat.getSerializable(
            /* bundle = */ arguments,
            /* key = */ ARG_SHOP,
            /* clazz = */ Shop::class.java,
        )) {
            "Can't extract shop from arguments"
        }
        // The shop goes into OrderController, and handleSideEffect later reads it back from there
        // for the proximity check.
        GoodsHomeViewModel.Factory(
            orderController = OrderController(
                shop = shop,
                orderRepository = OrderRepositoryImpl(ApiFactory.paymentService),
            ),
            getGasStationProximityStatus = GetGasStationProximityStatusUseCase(
                proximityManager = ProximityManager(
                    appConfig = BaseAppConfig(),
                    geoServicesStateChecker = AndroidGeoServicesStateChecker(
                        context = requireContext().applicationContext,
                    ),
                    locationRepository = UserLocationRepository(),
                ),
                repository = GasStationRepositoryImpl(
                    gasStationDao = GasStationsDatabase.getInstance().gasStationDao(),
                    favoriteGasStationDao = GasStationsDatabase.getInstance().favoriteGasStationDao(),
                    searchHistoryDao = GasStationsDatabase.getInstance().searchHistoryDao(),
                    fuelsRelationDao = GasStationsDatabase.getInstance().gasStationFuelsRelationDao(),
                )
            ),
            updateBonusCard = UpdateBonusCardUseCase(
                BonusCardRepositoryImpl(
                    cardLevelDao = UserDatabase.getInstance().cardLevelInfoDao(),
                )
            ),
            errorDecoder = ErrorDecoder,
        )
    }

    /**
     * Climbs the chain of parent fragments until one implements BottomSheetHost, then falls back
     * to the activity, and returns null when neither does. For example, if the parent is a plain
     * fragment whose own parent is a host, that grandparent is returned. Callers use safe calls,
     * so with no host, dismissing and emitting results do nothing.
     */
    private fun getBottomSheetHost(): BottomSheetHost? {
        var host: Any? = parentFragment
        while (host != null && host !is BottomSheetHost) {
            host = (host as Fragment).parentFragment
        }
        if (host == null) {
            val activity = activity
            if (activity !is BottomSheetHost) {
                host = null
            } else {
                host = activity
            }
        }
        return host as BottomSheetHost?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen sends user events straight to the view model's handleEvent, so this fragment
        // does not handle them.
        _screen = GoodsHomeScreen(
            viewLifecycleOwner,
            FragmentGoodsHomeBinding.bind(view),
            goodsHomeViewModel::handleEvent,
        )

        // State and side effects are collected in sibling coroutines, so a slow render does not
        // hold up navigation effects.
        repeatOn {
            launch {
                goodsHomeViewModel.screenState.collect { screenState ->
                    _screen?.render(screenState)
                }
            }
            launch {
                goodsHomeViewModel.sideEffect.collect(::handleSideEffect)
            }
        }

        // Back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // If the inner screen does not use the back press, this callback disables itself
            // before dispatching the press again, so the press goes to the next handler instead of
            // back into this one. It is turned back on afterwards for later presses.
            if (!screen.handleBackNavigation()) {
                // Fragment can't handle back, let activity handle
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onDestroyView() {
        // The screen is cleared before super so the binding it holds is not kept after the view is
        // gone.
        _screen = null
        super.onDestroyView()
    }

    //region GoodsFlowNavigator
    override fun navigate(flowScreen: GoodsFlowScreen) {
        screen.navigate(flowScreen)
    }

    /**
     * Goes through the dispatcher, so the callback registered in onViewCreated decides first
     * whether the inner screen uses the back press.
     */
    override fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Ends the inner flow first, then asks any enclosing host to dismiss its bottom sheet.
     */
    override fun close() {
        screen.onCloseFlow()
        // Dismiss bottom sheet if needed
        getBottomSheetHost()?.dismissBottomSheet()
    }

    /**
     * Same as close, except that the host is asked to dismiss with forceDismissBottomSheet.
     */
    override fun forceClose() {
        screen.onCloseFlow()
        // Dismiss bottom sheet if needed
        getBottomSheetHost()?.forceDismissBottomSheet()
    }
    //endregion

    //region ProximityConfirmationListener
    override fun onProximityConfirmed() {
        screen.startFlow()
    }

    override fun onProximityConfirmationCancelled() {
        close()
    }
    //endregion

    //region OrderSummaryDelegate
    override fun observeDraftOrder(): Flow<DraftOrder> = goodsHomeViewModel.orderController.draftOrder

    /**
     * The screen is not touched here, so the result reaches the UI through the view model's state
     * or effects.
     */
    override suspend fun onCalculateOrder() {
        goodsHomeViewModel.calculateOrder()
    }

    override suspend fun onCreateOrder(bankCardToken: String?) {
        // With a null token no order is created and the call returns without any effect.
        bankCardToken?.let { goodsHomeViewModel.createOrder(PaymentMethod.BankCard(it)) }
    }

    override fun onConsumeBonuses(bonuses: Int) {
        // Steps back off the bonus entry screen before the view model applies the entered amount.
        navigateBack()
        goodsHomeViewModel.consumeEnteredBonuses(bonuses)
    }

    override fun resetBonuses() {
        navigateBack()
        goodsHomeViewModel.resetBonuses()
    }
    //endregion

    //region SbpBanksListener
    override fun onBankSelected(bank: SbpBank) {
        // An SBP order is identified only by the chosen bank's id.
        goodsHomeViewModel.createOrder(PaymentMethod.Sbp(bank.id))
    }
    //endregion

    //region FailureListener
    override fun onFailureConsumed() {
        close()
    }
    //endregion

    //region BankCardSelectionListener
    override fun onSelectedBankCardConfirmed() {
        navigateBack()
    }
    //endregion

    private fun handleSideEffect(effect: Contract.Effect) {
        when (effect) {
            is Contract.Effect.Navigate -> screen.navigate(effect.flowScreen)
            Contract.Effect.NavigateBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            Contract.Effect.ShowProximityConfirmation -> {
                // The shop is taken from the controller instead of the arguments, so the view
                // model and this fragment share one source.
                val shop = goodsHomeViewModel.orderController.shop
                screen.confirmProximity(shop)
            }

            Contract.Effect.StartGoodsFlow -> screen.startFlow()
            Contract.Effect.CloseFlow -> close()
            Contract.Effect.ForceCloseFlow -> forceClose()
            is Contract.Effect.ShowError -> {
                // The message is resolved to text here because turning it into text needs a
                // Context.
                ErrorManagerImpl.instance.showError(effect.message.getText(requireContext()))
            }

            Contract.Effect.AddressNotShowing -> {
                // Tells the host that the address is not shown by sending false, and nothing
                // happens when there is no host.
                getBottomSheetHost()?.emitResult(HomeBottomSheetResult.RequestAdjustSettings(false))
            }

            Contract.Effect.AddressShowing -> {
                getBottomSheetHost()?.emitResult(HomeBottomSheetResult.RequestAdjustSettings(true))
            }
        }
    }

    //region SbpPaymentStatusDelegate
    override fun provideSbpPayment(): Order.SbpPaymentResult? {
        // Returns null while the controller has no created order.
        return goodsHomeViewModel.orderController.createdOrder?.sbpPaymentResult
    }

    override fun startObserveSbpPayment() {
        goodsHomeViewModel.startObserveSbpPayment()
    }

    override fun stopObserveSbpPayment() {
        goodsHomeViewModel.stopObserveSbpPayment()
    }

    override fun onRedirectUnavailable() {
        navigateBack()
    }
    //endregion

    //region CancellationListener
    override fun cancellationConfirmed() {
        // The screen may handle the cancellation inside the flow, and only if it does not is the
        // whole flow closed.
        val cancellationHandled = screen.handleCancellation()
        if (!cancellationHandled) {
            close()
        }
    }

    override fun cancellationRejected() {
        navigateBack()
    }
    //endregion

    //region OrderGasStationInfoFragment.Listener
    override fun onReturnToOrderClick() {
        // Returns to the order through the same back dispatch, so the inner screen can pop the
        // info page.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    //endregion

    companion object {
        /**
         * This key is shared by create and the view model factory, which reads the shop back under
         * it.
         */
        private const val ARG_SHOP = "ARG_SHOP"

        fun create(shop: Shop) = GoodsHomeFragment().apply {
            // The shop is stored as a Serializable, which matches the getSerializable lookup in
            // the factory.
            this.arguments = bundleOf(ARG_SHOP to shop)
        }
    }
}
