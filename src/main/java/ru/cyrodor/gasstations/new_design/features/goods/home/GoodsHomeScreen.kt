/*
 * Drives the NavHostFragment in flowContainer through the goods order flow. The view model calls
 * navigate with a GoodsFlowScreen, which pops back to or pushes the matching destination. The
 * destination listener keeps currentScreen in step with what the NavController shows, toggles the
 * back and cancel buttons, and reports once when the gas station info is left. startFlow loads
 * nav_graph_goods, and confirmProximity loads the proximity graph in its place.
 * handleBackNavigation and handleCancellation tell the caller whether back or cancel was consumed
 * here.
 */
package ru.cyrodor.gasstations.new_design.features.goods.home

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentGoodsHomeBinding
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowScreen
import ru.cyrodor.gasstations.new_design.features.goods.showcase.GoodsShowcaseFragmentDirections
import ru.cyrodor.gasstations.new_design.features.goods.summary.GoodsOrderSummaryFragmentDirections
import ru.cyrodor.gasstations.new_design.features.proximity_confirmation.ProximityConfirmationFragment
import ru.cyrodor.gasstations.new_design.features.sbp.banks.SbpBanksFragmentDirections

/**
 * Hosts the goods flow in the flow container: the proximity question first when needed, then the
 * nav_graph_goods screens. Back and cancel go to the view model as events; the view model's
 * navigation comes back through navigate.
 */
internal class GoodsHomeScreen(
    lifecycleOwner: LifecycleOwner,
    private val binding: FragmentGoodsHomeBinding,
    override var onEvent: ((Contract.Event) -> Unit)?,
) : Contract.Screen {

    override val view: View get() = binding.root

    /**
     * Resolved when the screen is built, so the NavHostFragment must already sit in flowContainer
     * by then.
     */
    private val navController: NavController =
        binding.flowContainer.getFragment<NavHostFragment>().navController

    /**
     * The flow step shown now, sent with a cancel click.
     */
    private var currentScreen: Class<out GoodsFlowScreen> = GoodsFlowScreen.Showcase::class.java

    /**
     * Destination of the open gas station info, so leaving it is reported once.
     */
    private var gasStationInfoDestinationId: Int? = null

    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        flowScreenOf(destination.id)?.let { currentScreen = it }
        val infoId = gasStationInfoDestinationId
        if (infoId != null && destination.id != infoId) {
            // Cleared before the event is sent, so only the first destination change away from the
            // info screen reports GasStationAddressClosed.
            gasStationInfoDestinationId = null
            onEvent?.invoke(Contract.Event.GasStationAddressClosed)
        }
        // The proximity question and the final screens carry their own buttons.
        val ownButtons = destination.id == R.id.proximityConfirmation ||
            currentScreen == GoodsFlowScreen.Success::class.java ||
            currentScreen == GoodsFlowScreen.Failure::class.java
        binding.cancel.isVisible = !ownButtons
        // Back shows only when there is an entry to pop to, and never while the order is
        // processed.
        binding.back.isVisible = !ownButtons && navController.previousBackStackEntry != null &&
            currentScreen != GoodsFlowScreen.OrderStatusProcessing::class.java
    }

    init {
        binding.back.setOnClickListener { onEvent?.invoke(Contract.Event.BackClick) }
        binding.cancel.setOnClickListener { onEvent?.invoke(Contract.Event.CancelClick(currentScreen)) }
        // The listener is added on the owner's onCreate and removed on its onDestroy, so it does
        // not outlive the owner.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                navController.addOnDestinationChangedListener(destinationListener)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                navController.removeOnDestinationChangedListener(destinationListener)
            }
        })
    }

    override fun render(state: Contract.State) {
        // The progress indicator shows only in the Loading state.
        binding.includedProgressIndicator.root.isVisible = state == Contract.State.Loading
    }

    override fun navigate(screen: GoodsFlowScreen) {
        // Classes are compared, not instances, so a second Failure with a different message still
        // counts as already shown and is not pushed.
        val alreadyShown = currentScreen == screen::class.java
        // Set before navigating. For Failure, which flowScreenOf does not map, this is the only
        // place currentScreen is recorded.
        currentScreen = screen::class.java
        when (screen) {
            // Pops down to showcase and keeps it on top; if showcase is not on the back stack,
            // nothing changes.
            GoodsFlowScreen.Showcase -> navController.popBackStack(R.id.showcase, false)
            GoodsFlowScreen.OrderSummary ->
                if (!navController.popBackStack(R.id.orderSummary, false)) {
                    navController.navigate(GoodsShowcaseFragmentDirections.toOrderSummary())
                }
            is GoodsFlowScreen.GasStationInfo -> {
                navController.navigate(
                    GoodsOrderSummaryFragmentDirections.toOrderGasStationInfo(screen.number, screen.address)
                )
                // Read after navigate, so this is the info destination's id, which the listener
                // later watches for.
                gasStationInfoDestinationId = navController.currentDestination?.id
                onEvent?.invoke(Contract.Event.GasStationAddressOpened)
            }
            GoodsFlowScreen.BonusesWriteOff -> navController.navigate(GoodsOrderSummaryFragmentDirections.toBonuses())
            GoodsFlowScreen.BankCardSelection ->
                navController.navigate(GoodsOrderSummaryFragmentDirections.toBankCardSelection())
            GoodsFlowScreen.SbpBanks -> navController.navigate(GoodsOrderSummaryFragmentDirections.toSbpBanks())
            GoodsFlowScreen.SbpPaymentPending -> navController.navigate(SbpBanksFragmentDirections.toSbpPaymentPending())
            // The status polls send their result on every tick, so a screen already shown is not
            // pushed again.
            GoodsFlowScreen.OrderStatusProcessing ->
                if (!alreadyShown) {
                    navController.navigate(NavigationGoodsFlowDirections.toOrderStatusProcessing())
                }
            GoodsFlowScreen.Success ->
                if (!alreadyShown) {
                    navController.navigate(NavigationGoodsFlowDirections.toSuccess())
                }
            is GoodsFlowScreen.Failure ->
                if (!alreadyShown) {
                    navController.navigate(NavigationGoodsFlowDirections.toFailure(screen.message))
                }
            is GoodsFlowScreen.Cancellation ->
                navController.navigate(NavigationGoodsFlowDirections.toCancellation(screen.cancellationTexts))
        }
    }

    /**
     * setGraph replaces whatever graph is loaded, including the proximity one, and shows the goods
     * graph's start destination.
     */
    override fun startFlow() {
        currentScreen = GoodsFlowScreen.Showcase::class.java
        navController.setGraph(R.navigation.nav_graph_goods)
    }

    override fun onCloseFlow() {
        // Removing the listener early stops button updates and the GasStationAddressClosed event
        // while the flow closes.
        navController.removeOnDestinationChangedListener(destinationListener)
    }

    /**
     * A cancellation confirmed over the SBP payment pending screen returns to the order summary;
     * any other one is left to the caller, which closes the flow.
     */
    override fun handleCancellation(): Boolean {
        // Checks the entry under the top one. For example, with the stack showcase, orderSummary,
        // sbpBanks, sbpPaymentPending, cancellation, it pops to orderSummary and returns true.
        if (navController.previousBackStackEntry?.destination?.id != R.id.sbpPaymentPending) return false
        navController.popBackStack(R.id.orderSummary, false)
        return true
    }

    /**
     * Back is swallowed while the order is processed; on the first screen it is not handled here.
     */
    override fun handleBackNavigation(): Boolean =
        when (currentScreen) {
            // True consumes back, so the user cannot leave the processing screen.
            GoodsFlowScreen.OrderStatusProcessing::class.java -> true
            // False hands back to the caller on the final screens.
            GoodsFlowScreen.Success::class.java, GoodsFlowScreen.Failure::class.java -> false
            else -> navController.popBackStack()
        }

    override fun confirmProximity(shop: Shop) {
        // The goods graph is replaced, and the shop number and address go to the proximity start
        // destination as its arguments.
        navController.setGraph(
            R.navigation.nav_graph_proximity_confirmation,
            bundleOf(
                ProximityConfirmationFragment.ARG_NUMBER to shop.number,
                ProximityConfirmationFragment.ARG_ADDRESS to shop.address,
            ),
        )
    }

    /**
     * The flow step of a nav_graph_goods destination, or null for one that needs no mapping here.
     */
    private fun flowScreenOf(destinationId: Int?): Class<out GoodsFlowScreen>? =
        when (destinationId) {
            // Failure, GasStationInfo and the proximity destination have no entry here and map to
            // null.
            R.id.showcase -> GoodsFlowScreen.Showcase::class.java
            R.id.orderSummary -> GoodsFlowScreen.OrderSummary::class.java
            R.id.bonuses -> GoodsFlowScreen.BonusesWriteOff::class.java
            R.id.bankCardSelection -> GoodsFlowScreen.BankCardSelection::class.java
            R.id.sbpBanks -> GoodsFlowScreen.SbpBanks::class.java
            R.id.sbpPaymentPending -> GoodsFlowScreen.SbpPaymentPending::class.java
            R.id.orderStatusProcessing -> GoodsFlowScreen.OrderStatusProcessing::class.java
            R.id.cancellation -> GoodsFlowScreen.Cancellation::class.java
            R.id.success -> GoodsFlowScreen.Success::class.java
            else -> null
        }
}
