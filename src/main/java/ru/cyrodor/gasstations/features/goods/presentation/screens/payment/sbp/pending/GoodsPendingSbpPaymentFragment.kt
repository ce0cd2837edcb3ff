/*
 * Keeps a goods order waiting while the user pays it in an external app, and moves the user on
 * when the order's status changes. On creation the fragment reads the created order from the
 * activity-scoped GoodsViewModel's orderController and launches its payment link. That same
 * controller feeds PendingSbpPaymentViewModel, whose order observing runs only between onStart and
 * onStop. Side effects from that view model are collected while the view is at least STARTED, and
 * each known effect becomes a navigation. The back press and the close button both open the same
 * confirmation dialog, which leads to the order summary.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.pending

import android.content.Intent
import android.net.Uri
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
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithExtraPadding
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.showAlertMessage
import ru.cyrodor.gasstations.extensions.showAlertMessageWithNegativeButton
import ru.cyrodor.gasstations.extensions.toDp
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.features.goods.presentation.GoodsViewModel
import ru.cyrodor.gasstations.features.payment.domain.models.SbpPaymentResult
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton

internal class GoodsPendingSbpPaymentFragment : Fragment(R.layout.fragment_pending_sbp_payment) {

    private val goodsViewModel: GoodsViewModel by activityViewModels()
    /**
     * The factory reads goodsViewModel when this view model is first created, so both view models
     * work on the one orderController held at activity scope.
     */
    private val pendingSbpPaymentViewModel by viewModels<PendingSbpPaymentViewModel> {
        PendingSbpPaymentViewModel.Factory(goodsViewModel.orderController)
    }

    /**
     * Being lazy, the lookup is deferred until first use, which happens in collectors, click
     * handlers or dialog actions after the fragment is attached.
     */
    private val navController by lazy(LazyThreadSafetyMode.NONE) { findNavController() }

    /**
     * This runs on every creation of the fragment instance, including recreation, because
     * savedInstanceState is not checked. With no created order or no SBP result, nothing happens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goodsViewModel.orderController.createdOrder?.sbpPaymentResult
            ?.let(::redirectToPayment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so
        // callbacks don't pile up across view recreation. While it is registered, back goes to the
        // confirmation dialog and does not navigate directly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            showCloseConfirmationDialog()
        }
        with(requireActivity().window) {
            // The window draws edge-to-edge from here, so the close and bank buttons below apply
            // the system insets themselves.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = true
        }

        view.findViewById<CircleImageButton>(R.id.close).apply {
            handleSystemUiInsetsWithMargin(top = true)
            setOnClickListener {
                showCloseConfirmationDialog()
            }
        }

        view.findViewById<HighlightedButton>(R.id.open_bank_app).apply {
            // The button gets 8 dp of bottom padding on top of the system inset.
            handleSystemUiInsetsWithExtraPadding(bottomPaddingExtra = 8f.toDp().toInt())
            setOnClickListener {
                AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpWaitingToAppClick)
                // This repeats the launch attempt from onCreate, so a user who came back without
                // paying can try again.
                goodsViewModel.orderController.createdOrder?.sbpPaymentResult
                    ?.let(::redirectToPayment)
            }
        }

        handleSideEffect()
    }

    override fun onStart() {
        super.onStart()
        // Starting here and stopping in onStop means the order is observed only while the screen
        // is visible.
        pendingSbpPaymentViewModel.startOrderObserving()
    }

    override fun onStop() {
        super.onStop()
        pendingSbpPaymentViewModel.stopOrderObserving()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarts on return, so no navigation is
            // attempted while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pendingSbpPaymentViewModel.sideEffect.collect { effect ->
                    when (effect) {
                        PendingSbpPaymentViewModel.SideEffect.SHOW_SUCCESS -> {
                            navController.navigate(
                                GoodsPendingSbpPaymentFragmentDirections.toGoodsPaymentSuccess()
                            )
                        }
                        PendingSbpPaymentViewModel.SideEffect.SHOW_FAILURE -> {
                            AnalyticsManager.logEvent(AnalyticEvent.GoodsSbpPayError)
                            navController.navigate(
                                GoodsPendingSbpPaymentFragmentDirections.toPaymentFailed(
                                    message = goodsViewModel.orderController.createdOrder?.message
                                )
                            )
                        }
                        PendingSbpPaymentViewModel.SideEffect.SHOW_ORDER_STATUS_WAITING -> {
                            navController.navigate(
                                GoodsPendingSbpPaymentFragmentDirections.toPendingOrderStatusFragment()
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Any exception thrown while parsing or starting the activity becomes false, including the
     * case where no app can handle the URI. This lets redirectToPayment fall through to its next
     * option.
     */
    private fun redirect(link: String?): Boolean = runCatching {
        requireContext().startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        )
    }.isSuccess

    // Tries the bank app link first, then the web link, then the common NSPK link.
    private fun redirectToPayment(result: SbpPaymentResult) {
        // Analytics are logged only when a launch succeeds. For example, if the bank link is null
        // but the web link opens, only WEB_CLIENT is logged.
        if (redirect(result.bankAppPaymentLink)) {
            AnalyticsManager.logEvent(
                AnalyticEvent.RefuelSbpRedirect(
                    type = AnalyticEvent.RefuelSbpRedirect.Type.MOBILE_APP
                )
            )
        } else if (redirect(result.webPaymentLink)) {
            AnalyticsManager.logEvent(
                AnalyticEvent.RefuelSbpRedirect(
                    type = AnalyticEvent.RefuelSbpRedirect.Type.WEB_CLIENT
                )
            )
        } else if (RemoteConfig.isCommonSbpLinkEnabled && result.originPaymentLink != null) {
            // The NSPK link is offered only when the remote flag is on and the origin link is
            // present, and the user must confirm it first.
            showRedirectToNspkDialog(result.originPaymentLink)
        } else {
            // This is reached when both links failed and the NSPK fallback is off or has no link.
            // The dialog then pops the user back.
            AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpRedirectUnavailable)
            showRedirectUnavailableDialog()
        }
    }

    private fun showRedirectToNspkDialog(nspkLink: String) {
        showAlertMessageWithNegativeButton(
            context = requireContext(),
            title = null,
            message = RemoteConfig.commonLinkConfirmMessage,
            actionTitle = getString(R.string.common_ok),
            negativeTitle = getString(R.string.common_cancel),
            action = {
                if (redirect(nspkLink)) {
                    // If this last redirect also fails, nothing is logged or shown and the user
                    // stays on this screen.
                    AnalyticsManager.logEvent(
                        AnalyticEvent.RefuelSbpRedirect(
                            type = AnalyticEvent.RefuelSbpRedirect.Type.NSPK
                        )
                    )
                }
            }
        )
    }

    private fun showRedirectUnavailableDialog() {
        showAlertMessage(
            context = requireContext(),
            title = null,
            message = getString(R.string.fuel_payment_sbp_no_bank_app_message),
            actionTitle = getString(R.string.common_ok),
            action = {
                navController.popBackStack()
            }
        )
    }

    private fun showCloseConfirmationDialog() {
        val message = StringBuilder()
            .append(getString(R.string.fuel_payment_sbp_cancel_order_change_payment_method))

        // The bonus line is added only for a positive pointSpending. A null or 0.0 value leaves
        // just the base message, while 150.0 adds a second line with 150.0 formatted by
        // toStringAsSum.
        goodsViewModel.orderController.createdOrder?.pointSpending?.let { bonuses ->
            if (bonuses > 0.0) {
                message.append("\n")
                message.append(
                    getString(
                        R.string.fuel_payment_sbp_cancel_order_unblocking_used_bonuses,
                        bonuses.toStringAsSum()
                    )
                )
            }
        }

        // Confirming only navigates to the order summary. This method makes no call on the order
        // itself.
        showAlertMessageWithNegativeButton(
            context = requireContext(),
            title = getString(R.string.fuel_payment_sbp_cancel_order),
            message = message.toString(),
            actionTitle = resources.getString(R.string.common_cancel_confirmation),
            negativeTitle = resources.getString(R.string.common_no),
            action = {
                navController.navigate(
                    GoodsPendingSbpPaymentFragmentDirections.toOrderSummary()
                )
            }
        )
    }

}
