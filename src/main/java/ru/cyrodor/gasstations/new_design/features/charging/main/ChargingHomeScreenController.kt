/*
 * Hosts the charging flow inside a bottom sheet and keeps its header buttons in step with the
 * current screen. Screen destinations are reached through a nested NavController. A destination
 * listener shows or hides the back and cancel buttons and sets the cancel label for each
 * destination. The button handlers, navigate, handleBackNavigation and the cancellation callbacks
 * all act on the same back stack and on the view model's current order. The listener is attached
 * only while the owning lifecycle sits between onCreate and onDestroy, so the controller must be
 * registered as that lifecycle's observer.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

import android.view.View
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
import ru.cyrodor.gasstations.databinding.FragmentChargingHomeBinding
import ru.cyrodor.gasstations.new_design.features.active_orders.ActiveOrdersHost
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts
import ru.cyrodor.gasstations.new_design.features.charging.navigation.ChargingFlowScreen
import ru.cyrodor.gasstations.new_design.features.charging.order_summary.ChargingOrderSummaryFragmentDirections
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.transactions.list.TransactionsFragment
import ru.cyrodor.gasstations.presentation.R as PresentationR
import ru.cyrodor.ui.common.dpToPx

internal class ChargingHomeScreenController(
    private val binding: FragmentChargingHomeBinding,
    private val bottomSheetHost: BottomSheetHost?,
    private val activeOrdersHost: ActiveOrdersHost?,
    private val chargingViewModel: ChargingViewModel,
    private val onSystemBack: () -> Unit,
) : DefaultLifecycleObserver {

    /**
     * Resolved once at construction from the NavHostFragment in the flow container, so that
     * fragment must already be attached to the binding.
     */
    private val navController: NavController =
        binding.chargingHomeFlowContainer.getFragment<NavHostFragment>().navController

    /**
     * Built once and reused each time the container background is restored. Raising the root's
     * elevation happens here too, as a side effect of construction.
     */
    private val flowContainerBackground: MaterialShapeDrawable =
        binding.root.bottomSheetShape(20f.dpToPx).also { binding.root.setElevationWithShadow() }

    /**
     * Maps each destination to the header button state. Destinations not listed get both buttons
     * hidden.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, dest, _ ->
        val isChargingFlowScreen = dest.id == R.id.chargingListConnectorFragment ||
            dest.id == R.id.chargingVolumeInputFragment ||
            dest.id == R.id.chargingOrderSummaryFragment ||
            dest.id == R.id.chargingSbpBanksFragment

        when {
            // SBP payment pending allows cancelling but not stepping back.
            dest.id == R.id.chargingSbpPaymentPendingFragment -> {
                binding.chargingHomeBackBtn.isVisible = false
                binding.chargingHomeCancelBtn.isVisible = true
            }

            // These are the ordinary order steps. They show both buttons and reset the cancel
            // label, since the progress screen may have replaced it with "collapse".
            isChargingFlowScreen -> {
                binding.chargingHomeBackBtn.isVisible = true
                binding.chargingHomeCancelBtn.isVisible = true
                binding.chargingHomeCancelBtn.setText(PresentationR.string.common_cancel)
            }

            // These secondary screens can only be left by going back.
            dest.id == R.id.bankCards ||
                dest.id == R.id.chargingBonusesFragment ||
                dest.id == R.id.tankEditFragment -> {
                binding.chargingHomeBackBtn.isVisible = true
                binding.chargingHomeCancelBtn.isVisible = false
            }

            // During charging, the cancel button becomes a collapse action, and the click handler
            // treats it that way.
            dest.id == R.id.chargingProgressFragment -> {
                binding.chargingHomeBackBtn.isVisible = false
                binding.chargingHomeCancelBtn.isVisible = true
                binding.chargingHomeCancelBtn.setText(PresentationR.string.collapse)
            }

            else -> {
                binding.chargingHomeBackBtn.isVisible = false
                binding.chargingHomeCancelBtn.isVisible = false
            }
        }
    }

    /**
     * Back pops the nested stack. When there is nothing left to pop (the start destination),
     * popBackStack returns false and the host's system back runs instead.
     */
    init {
        binding.chargingHomeBackBtn.setOnClickListener {
            val popped = navController.popBackStack()
            if (!popped) onSystemBack()
        }
        // The action depends on the current destination. The first two cases return early, and
        // every other screen falls through to the connector check.
        binding.chargingHomeCancelBtn.setOnClickListener {
            when (navController.currentDestination?.id) {
                R.id.chargingSbpPaymentPendingFragment -> {
                    // takeIf yields null when bonuses are not used. Then bonuses and the secondary
                    // hint are null too, and the cancellation screen shows only the primary text.
                    val order = chargingViewModel.currentState.order
                        .takeIf { order -> order.isUseBonuses }
                    val bonuses = order?.selectedBonuses
                    val messageRes = bonuses?.let { PresentationR.string.sbp_payment_cancellation_used_bonuses_hint }
                    navigate(
                        ChargingFlowScreen.Cancellation(
                            cancellationTexts = CancellationTexts(
                                title = PresentationR.string.cancel_order,
                                primaryText = PresentationR.string.sbp_payment_cancellation_hint,
                                secondaryText = messageRes,
                                cancelButtonText = PresentationR.string.cancel_order_no,
                                usedBonuses = bonuses
                            )
                        )
                    )
                    return@setOnClickListener
                }

                // Collapsing skips the connector check below, which would open a cancellation
                // screen.
                R.id.chargingProgressFragment -> {
                    bottomSheetHost?.forceDismissBottomSheet()
                    activeOrdersHost?.startObserveActiveOrders()
                    return@setOnClickListener
                }
            }
            // Check if connector is already selected
            val chargerSelected = chargingViewModel.currentState.order.selectedConnector != null
            if (chargerSelected) {
                navigate(
                    ChargingFlowScreen.Cancellation(
                        cancellationTexts = CancellationTexts(
                            title = PresentationR.string.common_cancel,
                            primaryText = R.string.cancellation_primary,
                            cancelButtonText = PresentationR.string.cancel_order_no
                        )
                    ),
                )
            } else {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderClose)
                bottomSheetHost?.dismissBottomSheet()
            }
        }
    }

    /**
     * Adding the listener also delivers the current destination, if there is one, so the buttons
     * are correct immediately.
     */
    override fun onCreate(owner: LifecycleOwner) {
        navController.addOnDestinationChangedListener(destinationListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        navController.removeOnDestinationChangedListener(destinationListener)
    }

    /**
     * Returns true when the back press was handled here. A false result comes from popBackStack at
     * the start destination and leaves handling to the caller.
     */
    fun handleBackNavigation(): Boolean {
        when (navController.currentDestination?.id) {
            R.id.gasStationInfo -> {
                // The view model is told about the closing before the pop, so its state is already
                // updated when the previous screen shows.
                chargingViewModel.handleGasStationInfoClosing()
                navController.popBackStack()
                return true
            }
            R.id.chargingFailedFragment -> {
                // From the failure screen, back closes the whole sheet instead of returning to
                // earlier steps.
                bottomSheetHost?.dismissBottomSheet()
                return true
            }
            // Back is swallowed during charging. Leaving goes through the collapse button.
            R.id.chargingProgressFragment -> return true
            else -> return navController.popBackStack()
        }
    }

    /**
     * Sets the graph with the chosen start destination, which replaces the back stack. For
     * example, Progress starts at the charging progress screen, where back is then ignored.
     */
    fun beginFlow(start: ChargingStart) {
        binding.chargingHomeFlowContainer.background = flowContainerBackground
        val graph =
            navController.navInflater.inflate(R.navigation.new_design_charging_nav_graph).apply {
                setStartDestination(
                    when (start) {
                        ChargingStart.ConnectorList -> R.id.chargingListConnectorFragment
                        ChargingStart.Progress -> R.id.chargingProgressFragment
                    }
                )
            }
        navController.graph = graph
    }

    fun navigate(screen: ChargingFlowScreen) {
        val currentDestinationID = navController.currentDestination?.id
        // Only the success screen is shown without the shaped background. Any later navigation
        // puts the shared drawable back if it was removed.
        if (screen == ChargingFlowScreen.Success) binding.chargingHomeFlowContainer.background = null
        else if (binding.chargingHomeFlowContainer.background == null) binding.chargingHomeFlowContainer.background =
            flowContainerBackground
        when (screen) {
            ChargingFlowScreen.ConnectorList ->
                navController.popBackStack(R.id.chargingListConnectorFragment, false)
            ChargingFlowScreen.Instruction ->
                navController.navigate(R.id.chargingInstructionFragment)
            ChargingFlowScreen.VolumeInput ->
                if (currentDestinationID != R.id.chargingListConnectorFragment) {
                    navController.navigate(R.id.chargingVolumeInputFragment)
                } else navController.navigate(R.id.to_chargingVolumeInputFragment)
            ChargingFlowScreen.OrderSummary -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalShow)
                // Coming back from the cancellation screen uses a separate return action rather
                // than the forward one.
                val id = if (navController.currentDestination?.id == R.id.cancellationFragment) {
                    R.id.return_to_chargingOrderSummaryFragment
                } else {
                    R.id.to_chargingOrderSummaryFragment
                }
                navController.navigate(id)
            }
            ChargingFlowScreen.BankCards ->
                navController.navigate(R.id.to_bankCards)
            ChargingFlowScreen.Bonuses ->
                navController.navigate(R.id.to_chargingBonusesFragment)
            ChargingFlowScreen.SbpBanks ->
                navController.navigate(R.id.to_chargingSbpBanksFragment)
            ChargingFlowScreen.SbpPaymentPending ->
                navController.navigate(R.id.to_chargingSbpPaymentPendingFragment)
            ChargingFlowScreen.Progress ->
                navController.navigate(R.id.chargingProgressFragment)
            ChargingFlowScreen.Success ->
                navController.navigate(R.id.chargingSuccessFragment)
            ChargingFlowScreen.Error ->
                navController.navigate(R.id.chargingFailedFragment)
            // A cancelled SBP payment shows the same failure screen as a charging error.
            ChargingFlowScreen.SbpPaymentCancel ->
                navController.navigate(R.id.chargingFailedFragment)
            ChargingFlowScreen.Transactions -> {
                // The sheet is closed first, and then the transactions list opens through the
                // app-level navigator, outside this nested graph.
                bottomSheetHost?.dismissBottomSheet()
                AppNavigator.navigate(TransactionsFragment(), true)
            }
            is ChargingFlowScreen.GasStationInfo ->
                if (currentDestinationID == R.id.chargingOrderSummaryFragment) {
                    val action =
                        ChargingOrderSummaryFragmentDirections.toGasStationInfo(
                            screen.number,
                            screen.address
                        )
                    navController.navigate(action)
                }

            is ChargingFlowScreen.Cancellation ->
                navController.navigate(
                    R.id.cancellationFragment,
                    bundleOf("texts" to screen.cancellationTexts),
                )

            ChargingFlowScreen.TankEdit -> {
                // No navigation for this screen
            }

            ChargingFlowScreen.SuccessfulOrderDetails ->
                navController.navigate(R.id.chargingSuccessfulOrderDetailsFragment)
        }
    }

    /**
     * SPREAD makes the container fill the space between its constraints, and WRAP sizes it to its
     * content. The relayout of the container and its parent is posted so it runs after the new
     * params are applied.
     */
    fun adjustFlowScreenHeight(takeFullHeight: Boolean) {
        val params = binding.chargingHomeFlowContainer.layoutParams as ConstraintLayout.LayoutParams
        params.let {
            it.matchConstraintDefaultHeight =
                if (takeFullHeight) ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                else ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
            binding.chargingHomeFlowContainer.layoutParams = it
            binding.chargingHomeFlowContainer.post {
                binding.chargingHomeFlowContainer.requestLayout()
                (binding.chargingHomeFlowContainer.parent as? View)?.requestLayout()
            }
        }
    }

    fun cancellationConfirm() {
        // The previous back stack entry is the screen below the cancellation screen, which tells
        // which flow asked for it.
        val isCancellationSbpPaymentPending =
            navController.previousBackStackEntry?.destination?.id ==
                R.id.chargingSbpPaymentPendingFragment
        if (isCancellationSbpPaymentPending) {
            // Cancelling a pending SBP payment returns to the order summary, reached through the
            // return action because the cancellation screen is current.
            navigate(ChargingFlowScreen.OrderSummary)
        } else {
            // Any other confirmed cancellation logs the close and dismisses the sheet.
            AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderClose)
            bottomSheetHost?.dismissBottomSheet()
        }
    }

    fun cancellationRejected() {
        // Rejecting simply pops the cancellation screen, revealing the screen that opened it.
        navController.popBackStack()
    }
}
