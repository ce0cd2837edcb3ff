/*
 * Shows a waiting screen while an SBP payment completes, and sends the user to a bank app or web
 * page to pay. The payment data and the status observation come from the nearest ancestor
 * fragment, or else the activity, that implements SbpPaymentStatusDelegate. The fragment looks
 * this up on every use instead of keeping a reference. The redirect runs on first creation and
 * again on each OpenBankAppClick event. Observation starts in onStart and stops in onStop, so it
 * runs only while the fragment is started.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.payment_pending

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.databinding.FragmentSbpPaymentPendingBinding
import ru.cyrodor.gasstations.new_design.domain.order.models.create.Order
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view.showAlertDialog

class SbpPaymentPendingFragment : Fragment(R.layout.fragment_sbp_payment_pending), ProtectedScreen {

    /**
     * Walks up the parent chain, so the closest enclosing delegate wins. If neither any parent nor
     * the activity implements it, this returns null, and every caller then does nothing.
     */
    private fun getSbpPaymentStatusDelegate(): SbpPaymentStatusDelegate? {
        var f = parentFragment
        while (f != null) {
            if (f is SbpPaymentStatusDelegate) {
                return f
            }
            f = f.parentFragment
        }

        return activity as? SbpPaymentStatusDelegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The redirect starts on first creation only, before any view exists.
        if (savedInstanceState == null) getSbpPaymentStatusDelegate()?.provideSbpPayment()?.let {
            redirectToPayment(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // registers a disabled no-op back callback for the view lifecycle
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, enabled = false, onBackPressed = {})

        SbpPaymentPendingScreen(
            binding = FragmentSbpPaymentPendingBinding.bind(view),
            onEvent = ::handleEvent,
        )
    }

    override fun onStart() {
        super.onStart()
        getSbpPaymentStatusDelegate()?.startObserveSbpPayment()
    }

    override fun onStop() {
        super.onStop()
        getSbpPaymentStatusDelegate()?.stopObserveSbpPayment()
    }

    private fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.OpenBankAppClick ->
                getSbpPaymentStatusDelegate()?.provideSbpPayment()?.let {
                    redirectToPayment(it)
                }
        }
    }

    /**
     * Any exception from parsing or launching becomes false, so redirectToPayment can fall through
     * to the next link.
     */
    private fun redirect(url: String): Boolean {
        return runCatching {
            AppNavigator.navigateToExternalApp(requireContext(), Uri.parse(url))
        }.isSuccess
    }

    /**
     * Links are tried in a fixed order: the bank app link, then the web link, then a dialog. A
     * null link counts as a failure because of the == true check. For example, if the bank link is
     * null and the web link throws, the flow reaches the dialog choice.
     */
    private fun redirectToPayment(result: Order.SbpPaymentResult) {
        val deeplinkRedirected = result.bankAppPaymentLink?.let { redirect(it) } == true
        if (deeplinkRedirected) return // redirection succeeded

        val webRedirected = result.webPaymentLink?.let { redirect(it) } == true
        if (webRedirected) return // redirection succeeded

        // The confirm dialog for the origin link appears only when the remote flag is on and that
        // link exists. Otherwise the user is told redirection is unavailable.
        if (RemoteConfig.isCommonSbpLinkEnabled && result.originPaymentLink != null) {
            showRedirectToNspkDialog(result.originPaymentLink)
        } else {
            showRedirectUnavailableDialog()
        }
    }

    private fun showRedirectToNspkDialog(nspkLink: String) {
        showAlertDialog(
            title = null,
            message = RemoteConfig.commonLinkConfirmMessage,
            positiveBtnTitle = getString(R.string.common_ok),
            negativeBtnTitle = getString(R.string.common_cancel),
            positiveAction = { redirect(nspkLink) },
        )
    }

    private fun showRedirectUnavailableDialog() {
        showAlertDialog(
            title = null,
            message = getString(R.string.fuel_payment_sbp_no_bank_app_message),
            positiveBtnTitle = getString(R.string.common_ok),
            positiveAction = {
                getSbpPaymentStatusDelegate()?.onRedirectUnavailable()
            },
        )
    }
}
