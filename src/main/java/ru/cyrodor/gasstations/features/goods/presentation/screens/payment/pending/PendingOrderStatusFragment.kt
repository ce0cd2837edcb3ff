/*
 * Shows a waiting screen while an order's payment status is pending, then navigates to a success
 * or failure screen when the screen view model emits a side effect. That view model is built from
 * the activity-scoped goods view model's order controller and a reload interval from remote
 * config. Observation runs only between onStart and onStop.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.pending

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.features.goods.presentation.GoodsViewModel
import ru.cyrodor.gasstations.ui.common.CircleImageButton

class PendingOrderStatusFragment : Fragment(R.layout.fragment_pending_order_status) {
    private val goodsViewModel: GoodsViewModel by activityViewModels()
    /**
     * The factory reads the activity-scoped goods view model, so this delegate must not be first
     * touched before the fragment is attached.
     */
    private val screenViewModel: PendingOrderStatusViewModel by viewModels {
        PendingOrderStatusViewModel.Factory(
            goodsViewModel.orderController,
            RemoteConfig.fuelProcessReloadTimerInMs
        )
    }

    private val navController: NavController by lazy(LazyThreadSafetyMode.NONE) {
        findNavController()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back finishes the whole activity instead of popping the stack; binding to
        // viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            requireActivity().finish()
        }

        //region window
        requireActivity().window.also { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // With the decor no longer fitting system windows, light bars switch to dark icons
            // over the content drawn behind them.
            WindowInsetsControllerCompat(window, window.decorView).apply {
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        }
        //endregion window

        view.findViewById<CircleImageButton>(R.id.close_btn).apply {
            // Content now draws under the status bar, so the close button takes a top margin from
            // the insets.
            handleSystemUiInsetsWithMargin(top = true)

            setOnClickListener {
                requireActivity().finish()
            }
        }

        handleSideEffect()
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopObserveOrder in onStop, so no status reloads happen while the screen is
        // hidden.
        screenViewModel.startObserveOrder()
    }

    override fun onStop() {
        screenViewModel.stopObserveOrder()
        super.onStop()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED, so navigate is never called while the
            // fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenViewModel.sideEffect.collect { sideEffect ->
                    val directions = when (sideEffect) {
                        PendingOrderStatusViewModel.SideEffect.STATUS_SUCCESS -> PendingOrderStatusFragmentDirections.toGoodsPaymentSuccess()
                        PendingOrderStatusViewModel.SideEffect.STATUS_FAIL -> PendingOrderStatusFragmentDirections.toSbpPaymentFailed(null)
                    }
                    // The when is exhaustive over both side effects, so a new value fails to
                    // compile until it gets a destination.
                    navController.navigate(directions)
                }
            }
        }
    }
}
