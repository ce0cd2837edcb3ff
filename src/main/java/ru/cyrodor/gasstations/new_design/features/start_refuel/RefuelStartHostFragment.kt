/*
 * Hosts the start-of-refuel flow inside a nested NavHostFragment. It builds a
 * RefuelStartHostViewModel from the shop and the optional active order id in its arguments, then
 * turns the view model's side effects into moves within the nav_refuel_start graph or into
 * hand-offs to the fueling or charging screen. A destination listener shows the back and cancel
 * buttons only on selectPointFragment. Those buttons either pop the inner back stack or walk up
 * the fragment hierarchy to close the enclosing bottom sheet. The binding and the listener live
 * only between onViewCreated and onDestroyView.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.databinding.FragmentRefuelStartHostBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.location.UserLocationRepository
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFuelDispenserByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFullGasStationUseCase
import ru.cyrodor.gasstations.new_design.features.active_orders.ActiveOrdersHost
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderId
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.refueling.model.RefuelAccuracy
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi
import ru.cyrodor.gasstations.ui.new_design.refueling.DataRefuelingRepositoryImpl

/**
 * Build instances through create(), which stores the arguments the viewModel factory reads;
 * without them, the first viewModel access throws from requireArguments or from the missing-shop
 * error.
 */
class RefuelStartHostFragment : Fragment(R.layout.fragment_refuel_start_host), ProtectedScreen {

    /**
     * Assigned in onViewCreated; the destination listener and both click handlers read it, so none
     * of them may run before the view exists.
     */
    private lateinit var binding: FragmentRefuelStartHostBinding

    /**
     * Lazy, so the database and the refueling service are touched only when the view model factory
     * first runs; both use cases share this one repository instance.
     */
    private val dataRefuelingRepository by lazy {
        DataRefuelingRepositoryImpl(
            gasStationDao = GasStationsDatabase.getInstance().gasStationDao(),
            fuelTypeDao = GasStationsDatabase.getInstance().fuelTypeDao(),
            refuelingService = ApiFactory.refuelingService
        )
    }

    /**
     * The factory lambda runs only when no view model exists yet in this fragment's store; later
     * accesses reuse the stored one. A missing shop throws IllegalStateException, while a missing
     * active order id simply passes null.
     */
    val viewModel: RefuelStartHostViewModel by viewModels {
        val shop = BundleCompat.getSerializable(
            requireArguments(),
            ARG_SHOP,
            Shop::class.java
        ) ?: error("Can't extract shop from arguments")
        val activeOrderId = requireArguments().getString(ARG_ACTIVE_ORDER_ID)
        RefuelStartHostViewModel.Factory(
            shop = shop,
            activeOrderId = activeOrderId,
            accuracyPolicy = RefuelAccuracy.Fixed(distance = 50.0),
            errorDecoder = ErrorDecoder,
            getFullGasStationUseCase = GetFullGasStationUseCase(
                repository = dataRefuelingRepository
            ),
            getFuelDispenserByIdUseCase = GetFuelDispenserByIdUseCase(
                repository = dataRefuelingRepository
            ),
            locationRepository = UserLocationRepository()
        )
    }

    /**
     * Looked up by container id in the child fragment manager, so it is valid only after the
     * layout is inflated; the hard cast throws if that container holds anything other than a
     * NavHostFragment.
     */
    private val navController: NavController by lazy(mode = LazyThreadSafetyMode.NONE) {
        val navHostFragment = childFragmentManager.findFragmentById(R.id.refueling_home_flow_container) as NavHostFragment
        navHostFragment.navController
    }

    /**
     * Both branches reset the cancel label to common_cancel, so every destination change leaves
     * the same text whatever the buttons showed before.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        when (destination.id) {
            R.id.selectPointFragment -> {
                binding.refuelingHomeBackBtn.visibility = View.VISIBLE
                binding.refuelingHomeCancelBtn.visibility = View.VISIBLE
                binding.refuelingHomeCancelBtn.setText(R.string.common_cancel)
            }
            else -> {
                binding.refuelingHomeBackBtn.visibility = View.GONE
                binding.refuelingHomeCancelBtn.visibility = View.GONE
                binding.refuelingHomeCancelBtn.setText(R.string.common_cancel)
            }
        }
    }

    /**
     * Searches parents from nearest outward and falls back to the activity; returns null when
     * nothing implements BottomSheetHost, in which case callers silently do nothing.
     */
    private fun getBottomSheetHost(): BottomSheetHost? {
        var current: Fragment? = parentFragment
        while (current != null) {
            if (current is BottomSheetHost) return current
            current = current.parentFragment
        }
        return activity as? BottomSheetHost
    }

    /**
     * Same nearest-first search as getBottomSheetHost, for ActiveOrdersHost.
     */
    private fun getActiveOrdersHost(): ActiveOrdersHost? {
        var current: Fragment? = parentFragment
        while (current != null) {
            if (current is ActiveOrdersHost) return current
            current = current.parentFragment
        }
        return activity as? ActiveOrdersHost
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentRefuelStartHostBinding.bind(view)

        setupButtons()
        // The graph is set before effects are collected, so effect handlers that check
        // currentDestination see a destination rather than null.
        setupStartGraphOnce()

        observeViewModel()
    }

    private fun setupButtons() {
        binding.refuelingHomeBackBtn.setOnClickListener {
            // The router and confirm screens are the start of the flow, so back closes the whole
            // sheet there instead of popping into an empty stack; every other screen pops one
            // entry.
            when (navController.currentDestination?.id) {
                R.id.startRouterFragment, R.id.confirmLocationFragment -> {
                    getBottomSheetHost()?.dismissBottomSheet()
                }
                else -> {
                    navController.popBackStack()
                }
            }
        }
        // Cancel logs the close event, closes the sheet, then asks the nearest ActiveOrdersHost to
        // resume observing active orders.
        binding.refuelingHomeCancelBtn.setOnClickListener {
            AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderClose)
            getBottomSheetHost()?.dismissBottomSheet()
            getActiveOrdersHost()?.startObserveActiveOrders()
        }
    }

    private fun setupStartGraphOnce() {
        // Registered on every view creation and removed in onDestroyView, so only one registration
        // exists per view.
        navController.addOnDestinationChangedListener(destinationListener)

        val current = navController.currentDestination
        // A non-null destination means the NavHostFragment already has a back stack (for example
        // after recreation); calling setGraph again would reset it to the graph's start.
        if (current != null) return

        navController.setGraph(R.navigation.nav_refuel_start)
    }

    private fun observeViewModel() {
        // Collected only while the view lifecycle is at least STARTED, and cancelled with the
        // view's lifecycleScope when the view is destroyed.
        viewModel.sideEffect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { effect ->
                when (effect) {
                    Contract.Effect.RouteToConfirm -> {
                        routeToConfirm()
                    }
                    Contract.Effect.RouteToSelectPoint -> {
                        routeToSelectPoint()
                    }
                    is Contract.Effect.OpenFueling -> {
                        val shop = effect.shop
                        val selectedDispenserId = effect.selectedDispenser
                        val activeOrderId = effect.activeOrderId
                        openFueling(shop, activeOrderId, selectedDispenserId)
                    }
                    is Contract.Effect.OpenCharging -> {
                        val shop = effect.shop
                        val activeOrderId = effect.activeOrderId
                        openCharging(shop, activeOrderId)
                    }
                    is Contract.Effect.ShowError -> {
                        // The message is resolved against the current context at the moment the
                        // effect arrives.
                        ErrorManagerImpl.instance.showError(effect.message.getText(requireContext()))
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * From selectPointFragment it pops back to the existing confirm entry (inclusive false keeps
     * it) instead of pushing a second copy; on confirm it does nothing; any other destination uses
     * the router action.
     */
    private fun routeToConfirm() {
        when (navController.currentDestination?.id) {
            R.id.startRouterFragment -> {
                navController.navigate(R.id.action_router_to_confirm)
            }
            R.id.confirmLocationFragment -> {}
            R.id.selectPointFragment -> {
                navController.popBackStack(R.id.confirmLocationFragment, false)
            }
            else -> {
                navController.navigate(R.id.action_router_to_confirm)
            }
        }
    }

    /**
     * Mirrors routeToConfirm: each origin uses its own action id, an existing selectPointFragment
     * is left alone, and unknown destinations fall back to the router action.
     */
    private fun routeToSelectPoint() {
        when (navController.currentDestination?.id) {
            R.id.startRouterFragment -> {
                navController.navigate(R.id.action_router_to_select_point)
            }
            R.id.confirmLocationFragment -> {
                navController.navigate(R.id.action_confirm_to_select_point)
            }
            R.id.selectPointFragment -> {}
            else -> {
                navController.navigate(R.id.action_router_to_select_point)
            }
        }
    }

    /**
     * The dispenser goes under a literal key rather than a companion constant, so the receiving
     * screen must read exactly "ARG_SELECTED_DISPENSER_ID"; null is stored when no dispenser was
     * chosen.
     */
    private fun openFueling(shop: Shop, activeOrderId: String?, selectedDispenser: FuelDispenserUi?) {
        navController.navigate(
            R.id.refuelingHomeFragment,
            Bundle().apply {
                putSerializable(ARG_SHOP, shop)
                putString(ARG_ACTIVE_ORDER_ID, activeOrderId)
                putSerializable("ARG_SELECTED_DISPENSER_ID", selectedDispenser)
            }
        )
    }

    /**
     * Same bundle as openFueling without a dispenser entry.
     */
    private fun openCharging(shop: Shop, activeOrderId: String?) {
        navController.navigate(
            R.id.chargingHomeFragment,
            Bundle().apply {
                putSerializable(ARG_SHOP, shop)
                putString(ARG_ACTIVE_ORDER_ID, activeOrderId)
            }
        )
    }

    override fun onDestroyView() {
        // Removed before super so the listener cannot touch the binding after the view is torn
        // down.
        navController.removeOnDestinationChangedListener(destinationListener)
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores only the id string of activeOrderId, or null when there is no active order, which
         * is what the viewModel factory reads back with getString.
         */
        fun create(
            shop: Shop,
            activeOrderId: ActiveOrderId?
        ): RefuelStartHostFragment {
            return RefuelStartHostFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_SHOP, shop)
                    putString(ARG_ACTIVE_ORDER_ID, activeOrderId?.id)
                }
            }
        }

        private const val ARG_SHOP = "ARG_SHOP"
        private const val ARG_ACTIVE_ORDER_ID = "ARG_ACTIVE_ORDER_ID"
    }
}
