/*
 * Drives the refueling bottom sheet by wrapping the nested NavHostFragment in its container and
 * keeping the sheet's header in step with the current destination. A destination listener maps
 * each destination id to a UiState, which sets the back and cancel buttons, the cancel label and
 * the container background. The same listener derives two banner values, banners allowed and the
 * banner Screen, and reports each to its callback only when it changes. Callers first call
 * beginFlow to install the graph, then drive screens through navigate and the cancellation confirm
 * and reject methods. The controller must be added as a lifecycle observer so that onCreate
 * registers the listener and onDestroy removes it.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.shape.MaterialShapeDrawable
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.databinding.FragmentRefuelingHomeBinding
import ru.cyrodor.gasstations.new_design.domain.banners.model.Screen
import ru.cyrodor.gasstations.new_design.features.active_orders.ActiveOrdersHost
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.payment_methods.add.AddPaymentMethodFragment
import ru.cyrodor.gasstations.new_design.features.refueling.navigation.RefuelingFlowScreen
import ru.cyrodor.gasstations.new_design.features.refueling.order_summary.RefuelingOrderSummaryFragmentDirections
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.RefuelingVolumeFragmentDirections
import ru.cyrodor.gasstations.new_design.features.transactions.list.TransactionsFragment
import ru.cyrodor.ui.common.dpToPx

class RefuelingHomeScreenController(
    private val binding: FragmentRefuelingHomeBinding,
    private val bottomSheetHost: BottomSheetHost?,
    private val activeOrdersHost: ActiveOrdersHost?,
        private val refuelingViewModel: RefuelingViewModel,
    private val onSystemBack: () -> Unit,
) : DefaultLifecycleObserver {

    /**
     * Whether the current destination may show banners; changed only through updateBannersAllowed,
     * so readers and the callback always agree.
     */
    var isBannersAllowed: Boolean = false
        private set

    /**
     * Called with the new value only when isBannersAllowed actually flips, never for repeated
     * equal values.
     */
    var onBannersAllowedChanged: ((Boolean) -> Unit)? = null

    /**
     * Banner placement for the current destination, as mapped by bannerScreenForDestination;
     * UNKNOWN for every destination without its own mapping.
     */
    var currentBannerScreen: Screen = Screen.UNKNOWN
        private set

    var onBannerScreenChanged: ((Screen) -> Unit)? = null

    /**
     * Taken from the NavHostFragment inside the flow container when the controller is built, so
     * that fragment must already be attached to the container.
     */
    private val navController: NavController =
        binding.refuelingHomeFlowContainer.getFragment<NavHostFragment>().navController

    /**
     * Assigned in init, not here; the listener below reads it only after onCreate registers it, by
     * which time init has run.
     */
    private val flowContainerBackground: MaterialShapeDrawable
    /**
     * Runs on every destination change and applies the whole UiState, while onCreate applies only
     * the banner values.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        val ui = uiForDestination(destination.id)
        updateBannerScreen(bannerScreenForDestination(destination.id))
        binding.refuelingHomeBackBtn.isVisible = ui.showBack
        binding.refuelingHomeCancelBtn.isVisible = ui.showCancel
        // The button is shared by all destinations, so it falls back to common_cancel when
        // cancelTextRes is null; without this the collapse label would stay after leaving the
        // progress screen.
        ui.cancelTextRes?.let { binding.refuelingHomeCancelBtn.setText(it) }
            ?: binding.refuelingHomeCancelBtn.setText(R.string.common_cancel)
        // Success screens drop the rounded sheet background, and the single drawable built in init
        // is reattached only when no background is present.
        if (ui.clearBackground) {
            binding.refuelingHomeFlowContainer.background = null
        } else if (binding.refuelingHomeFlowContainer.background == null) {
            binding.refuelingHomeFlowContainer.background = flowContainerBackground
        }
        updateBannersAllowed(ui.allowBanners)
    }

    init {
        binding.root.apply {
            // Builds one rounded sheet drawable with 20 dp corners, converted to pixels, and keeps
            // it so it can be removed and reattached later.
            flowContainerBackground = bottomSheetShape(cornerRadius = 20f.dpToPx)
            setElevationWithShadow()
        }

        binding.refuelingHomeBackBtn.setOnClickListener {
            // popBackStack returns false when only the start destination is left, so back on the
            // first screen falls through to onSystemBack.
            val handled = navController.popBackStack()
            if (!handled) {
                onSystemBack()
            }
        }
        binding.refuelingHomeCancelBtn.setOnClickListener {
            when (navController.currentDestination?.id) {
                R.id.refuelingSbpPaymentPendingFragment -> {
                    // Bonuses count only when isUseBonuses is set; for example, with isUseBonuses
                    // false, usedBonuses is null, and so are secondaryText and usedBonuses in the
                    // texts.
                    val usedBonuses =
                        refuelingViewModel.currentState.order
                            .takeIf { it.isUseBonuses }
                            ?.selectedBonuses

                    navigate(
                        RefuelingFlowScreen.Cancellation(
                            cancellationTexts = CancellationTexts(
                                title = ru.cyrodor.gasstations.presentation.R.string.cancel_order,
                                primaryText = ru.cyrodor.gasstations.presentation.R.string.sbp_payment_cancellation_hint,
                                secondaryText = usedBonuses?.let {
                                    ru.cyrodor.gasstations.presentation.R.string.sbp_payment_cancellation_used_bonuses_hint
                                },
                                cancelButtonText = ru.cyrodor.gasstations.presentation.R.string.cancel_order_no,
                                usedBonuses = usedBonuses,
                            )
                        )
                    )
                    return@setOnClickListener
                }

                // After the force dismissal and observer start, this case returns early and skips
                // the dispenser check.
                R.id.refuelingProgressFragment -> {
                    bottomSheetHost?.forceDismissBottomSheet()
                        activeOrdersHost?.startObserveActiveOrders()
                    return@setOnClickListener
                }
            }

            // Every destination except SBP payment pending and progress continues with the order cancellation check
            if (refuelingViewModel.currentState.order.selectedFuelDispenser != null) {
                // A chosen dispenser means the order has progressed far enough to ask for
                // confirmation; without one the sheet closes at once.
                navigate(
                    RefuelingFlowScreen.Cancellation(
                        cancellationTexts = CancellationTexts(
                            title = ru.cyrodor.gasstations.presentation.R.string.common_cancel,
                            primaryText = R.string.cancellation_primary,
                            cancelButtonText = ru.cyrodor.gasstations.presentation.R.string.cancel_order_no,
                        )
                    )
                )
            } else {
                // This close path logs GsOrderClose before dismissing; the confirmation path logs
                // the same event in cancellationConfirm.
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderClose)
                bottomSheetHost?.dismissBottomSheet()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // After registering, the current destination is applied to the banner values, so observers
        // learn the state of a screen that was already shown; button visibility is left to the
        // listener.
        navController.addOnDestinationChangedListener(destinationListener)
        navController.currentDestination?.let { destination ->
            val ui = uiForDestination(destination.id)
            updateBannersAllowed(ui.allowBanners)
            updateBannerScreen(bannerScreenForDestination(destination.id))
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        navController.removeOnDestinationChangedListener(destinationListener)
        // Only the banners-allowed callback is cleared here; onBannerScreenChanged keeps its
        // value.
        onBannersAllowedChanged = null
    }

    /**
     * Returns true when the back press was consumed, so the caller should act only on false.
     */
    fun handleBackNavigation(): Boolean {
        return when (navController.currentDestination?.id) {
            // Lets the view model react to the info screen closing before it is popped.
            R.id.gasStationAddress -> {
                refuelingViewModel.handleGasStationInfoClosing()
                navController.popBackStack()
                true
            }

            // Back on the failure screen closes the whole sheet, not just the failure screen.
            R.id.refuelingFailedFragment -> {
                bottomSheetHost?.dismissBottomSheet()
                true
            }

            // The progress screen swallows back, so a running refueling cannot be left this way.
            R.id.refuelingProgressFragment -> true

            else -> navController.popBackStack()
        }
    }

    private fun updateBannersAllowed(allowed: Boolean) {
        // Change-only update: going from fuel list to order summary keeps allowed true and fires
        // no callback, while moving on to volume input flips it to false and fires once.
        if (isBannersAllowed == allowed) return
        isBannersAllowed = allowed
        onBannersAllowedChanged?.invoke(allowed)
    }

    /**
     * Maps a destination id to header settings; ids without a branch, cancellation included, get
     * no back, no cancel and no banners.
     */
    private fun uiForDestination(destId: Int): UiState {
        return when (destId) {
            R.id.refuelingSbpPaymentPendingFragment -> {
                UiState(
                    showBack = false,
                    showCancel = true,
                    allowBanners = false,
                )
            }

            R.id.refuelingOrderSummaryFragment,
            R.id.refuelingFuelListFragment -> {
                UiState(
                    showBack = true,
                    showCancel = true,
                    allowBanners = true,
                )
            }

            R.id.refuelingVolumeInputFragment,
            R.id.refuelingSbpBanksFragment -> {
                UiState(
                    showBack = true,
                    showCancel = true,
                    allowBanners = false,
                )
            }

            R.id.bankCards,
            R.id.bonusesWriteOff,
            R.id.tankEdit -> {
                UiState(
                    showBack = true,
                    showCancel = false,
                    allowBanners = false,
                )
            }

            // The cancel button reads as "collapse" here. Its click force-dismisses the sheet
            // without the cancellation check.
            R.id.refuelingProgressFragment -> {
                UiState(
                    showBack = false,
                    showCancel = true,
                    allowBanners = false,
                    cancelTextRes = ru.cyrodor.gasstations.presentation.R.string.collapse,
                )
            }

            R.id.refuelingSuccessFragment -> {
                UiState(
                    showBack = false,
                    showCancel = false,
                    allowBanners = true,
                    clearBackground = true,
                )
            }

            else -> {
                UiState(
                    showBack = false,
                    showCancel = false,
                    allowBanners = false,
                )
            }
        }
    }

    /**
     * clearBackground and cancelTextRes default to off and null, so only the success and progress
     * branches set them.
     */
    private data class UiState(
        val showBack: Boolean,
        val showCancel: Boolean,
        val allowBanners: Boolean,
        val clearBackground: Boolean = false,
        @param:StringRes val cancelTextRes: Int? = null,
    )

    /**
     * Sets the container background before navigating, so Success opens on a cleared background
     * and every other screen gets the sheet drawable back.
     */
    fun navigate(screen: RefuelingFlowScreen) {
        val currentDestId = navController.currentDestination?.id
        if (screen == RefuelingFlowScreen.Success) {
            binding.refuelingHomeFlowContainer.background = null
        } else {
            if (binding.refuelingHomeFlowContainer.background == null) {
                binding.refuelingHomeFlowContainer.background = flowContainerBackground
            }
        }
        when (screen) {
            RefuelingFlowScreen.FuelList -> {
                // Requests from any screen other than order summary do nothing; from summary it
                // pops back to the start destination while keeping that destination itself.
                if (currentDestId == R.id.refuelingOrderSummaryFragment) {
                    navController.popBackStack(navController.graph.startDestinationId, false)
                }
            }

            RefuelingFlowScreen.OrderVolume -> {
                // From order summary it returns by popping instead of pushing a second volume
                // screen.
                if (navController.currentDestination?.id ==
                    R.id.refuelingOrderSummaryFragment
                ) {
                    navController.popBackStack()
                } else {
                    navController.navigate(R.id.to_refuelingVolumeInputFragment)
                }
            }
            RefuelingFlowScreen.OrderSummary -> {
                val currentId = navController.currentDestination?.id
                // From the cancellation screen a separate return action is used rather than the
                // normal summary action.
                if (currentId == R.id.cancellationFragment) {
                    navController.navigate(R.id.return_to_refuelingOrderSummaryFragment)
                } else {
                    navController.navigate(R.id.to_refuelingOrderSummaryFragment)
                }
            }
            RefuelingFlowScreen.BankCards -> {
                navController.navigate(R.id.to_bankCards)
            }

            is RefuelingFlowScreen.BankCardAddition -> {
                // Card addition opens outside the nested graph through the app-level navigator.
                val fragment = AddPaymentMethodFragment.create(screen.form)
                AppNavigator.navigate(fragment, true)
            }

            RefuelingFlowScreen.Bonuses -> {
                // Bonuses, tank edit and gas station info are reachable only from their own source
                // screen; any other current destination ignores the request.
                if (navController.currentDestination?.id == R.id.refuelingOrderSummaryFragment) {
                    val action = RefuelingOrderSummaryFragmentDirections.toBonusesWriteOff()
                    navController.navigate(action)
                }
            }

            RefuelingFlowScreen.SbpBanks -> {
                navController.navigate(R.id.to_refuelingSbpBanksFragment)
            }

            RefuelingFlowScreen.SbpPaymentPending -> {
                navController.navigate(R.id.to_refuelingSbpPaymentPendingFragment)
            }

            is RefuelingFlowScreen.Cancellation -> {
                // The cancellation texts travel in the arguments bundle under the key texts.
                val args = bundleOf("texts" to screen.cancellationTexts)
                navController.navigate(R.id.to_cancellationFragment, args)
            }

            RefuelingFlowScreen.Refueling -> {
                // Refueling, Success and Error each pick a separate action when leaving SBP
                // payment pending, and Error also distinguishes SBP banks and order summary.
                val action = if (navController.currentDestination?.id ==
                    R.id.refuelingSbpPaymentPendingFragment
                ) {
                    R.id.to_refuelingProgressFromSbpPaymentPending
                } else {
                    R.id.to_refuelingProgressFragment
                }
                navController.navigate(action)
            }

            RefuelingFlowScreen.Success -> {
                val destinationId = if (navController.currentDestination?.id ==
                    R.id.refuelingSbpPaymentPendingFragment
                ) {
                    R.id.to_refuelingSuccessFromSbpPaymentPending
                } else {
                    R.id.to_refuelingSuccessFragment
                }
                navController.navigate(destinationId)
            }

            RefuelingFlowScreen.TankEdit -> {
                if (navController.currentDestination?.id == R.id.refuelingVolumeInputFragment) {
                    val action = RefuelingVolumeFragmentDirections.toTankEdit()
                    navController.navigate(action)
                }
            }

            is RefuelingFlowScreen.GasStationInfo -> {
                if (navController.currentDestination?.id == R.id.refuelingOrderSummaryFragment) {
                    val action = RefuelingOrderSummaryFragmentDirections
                        .toGasStationAddress(screen.number, screen.address)
                    navController.navigate(action)
                }
            }

            RefuelingFlowScreen.Error -> {
                val currentDestinationId = navController.currentDestination?.id
                val destinationId = when (currentDestinationId) {
                    R.id.refuelingSbpPaymentPendingFragment -> {
                        R.id.to_refuelingFailedFromSbpPaymentPending
                    }

                    R.id.refuelingSbpBanksFragment -> {
                        R.id.to_refuelingFailedFromSbpBanks
                    }

                    R.id.refuelingOrderSummaryFragment -> {
                        R.id.to_refuelingFailedFromSummary
                    }

                    else -> {
                        R.id.to_refuelingFailedFragment
                    }
                }

                navController.navigate(destinationId)
            }

            RefuelingFlowScreen.SuccessfulOrderDetails -> {
                navController.navigate(R.id.to_refuelingSuccessfulOrderDetailsFragment)
            }

            RefuelingFlowScreen.Transactions -> {
                // The sheet is dismissed before the transactions list opens through the app-level
                // navigator.
                bottomSheetHost?.dismissBottomSheet()
                AppNavigator.navigate(TransactionsFragment(), true)
            }

            RefuelingFlowScreen.Instructions -> {
                navController.navigate(R.id.to_refuelingInstructionsFragment)
            }
        }
    }

    /**
     * Inflates a fresh graph on every call and assigns it, which resets the nested back stack to
     * the chosen start destination.
     */
    fun beginFlow(type: Contract.Effect.BeginFlow.Type) {
        binding.refuelingHomeFlowContainer.background = flowContainerBackground
        val graph = navController
            .navInflater
            .inflate(R.navigation.new_design_refueling_nav_graph)
        // Both proximity types start at the fuel list; only RefuelingProgress starts directly at
        // the progress screen.
        val startDestination = when (type) {
            Contract.Effect.BeginFlow.Type.RefuelingProgress -> {
                R.id.refuelingProgressFragment
            }

            Contract.Effect.BeginFlow.Type.WithProximityConfirmation -> {
                R.id.refuelingFuelListFragment
            }

            Contract.Effect.BeginFlow.Type.WithoutProximityConfirmation -> {
                R.id.refuelingFuelListFragment
            }
        }
        graph.setStartDestination(startDestination)
        navController.graph = graph
    }

    /**
     * Switches the container's constrained height to wrap its content, then posts a layout request
     * for the container and its parent so it is remeasured after the pending pass.
     */
    fun adjustFlowScreenHeight() {
        val layoutParams =
            binding.refuelingHomeFlowContainer.layoutParams as ConstraintLayout.LayoutParams

        layoutParams.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
        binding.refuelingHomeFlowContainer.layoutParams = layoutParams

        binding.refuelingHomeFlowContainer.post {
            binding.refuelingHomeFlowContainer.requestLayout()

            (binding.refuelingHomeFlowContainer.parent as? View)?.requestLayout()
        }
    }

    /**
     * Called while the cancellation screen is on top, so the previous back stack entry is the
     * screen that asked for cancellation.
     */
    fun cancellationConfirm() {
        val cameFromSbpPending = navController.previousBackStackEntry
            ?.destination
            ?.id == R.id.refuelingSbpPaymentPendingFragment

        // Cancelling from SBP payment pending returns to order summary through the return action;
        // from anywhere else the order is closed and the sheet dismissed.
        if (cameFromSbpPending) {
            navigate(RefuelingFlowScreen.OrderSummary)
        } else {
            AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderClose)
            bottomSheetHost?.dismissBottomSheet()
        }
    }

    /**
     * Pops only the cancellation screen, leaving the user on the screen beneath it.
     */
    fun cancellationRejected() {
        navController.popBackStack()
    }

    /**
     * Change-only like updateBannersAllowed: equal values fire no callback.
     */
    private fun updateBannerScreen(screen: Screen) {
        if (currentBannerScreen == screen) return

        currentBannerScreen = screen
        onBannerScreenChanged?.invoke(screen)
    }

    /**
     * Only order summary, fuel list and success have their own banner Screen; every other
     * destination maps to UNKNOWN.
     */
    private fun bannerScreenForDestination(destinationId: Int): Screen {
        return when (destinationId) {
            R.id.refuelingOrderSummaryFragment -> Screen.REFUEL_SUM
            R.id.refuelingFuelListFragment -> Screen.REFUEL_FUEL_TYPES
            R.id.refuelingSuccessFragment -> Screen.REFUEL_SUCCESS

            else -> Screen.UNKNOWN
        }
    }
}
