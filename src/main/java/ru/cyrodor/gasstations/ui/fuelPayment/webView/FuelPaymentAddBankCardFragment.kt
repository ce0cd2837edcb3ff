/*
 * Binds a bank card by running the shared payment web view on html passed in navigation arguments,
 * with the API server base path as backRef, so the first resource loaded from the API host ends
 * the flow. Success and exit both pop the back stack once the fragment is resumed. While the view
 * exists, the activity window carries secure flags if Core enables them.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.webView

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.extensions.clearSecureFlags
import ru.cyrodor.gasstations.extensions.setSecureFlags
import ru.cyrodor.gasstations.network.ApiFactory

/**
 * Фрагмент для привязки банковской карты.
 */
class FuelPaymentAddBankCardFragment : AbstractPaymentBankWebViewFragment() {

    private val args: FuelPaymentAddBankCardFragmentArgs by navArgs()

    override val layoutId get() = R.layout.fragment_add_bank_card_web_view
    override val webViewId get() = R.id.add_bank_card_webView
    override val exitButtonId get() = R.id.add_bank_card_back_button
    override val progressBarId get() = R.id.add_bank_card_progressBar
    override val html: String by lazy { args.html }
    /**
     * Lazy, so the API base path is first read when the parent's onViewCreated builds the web
     * client.
     */
    override val backRef: String by lazy { ApiFactory.apiServer.basePath }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set after super and cleared in onDestroyView before super, so the flags last exactly as
        // long as this view.
        if (Core.setSecureFlagsFromFragments) {
            activity?.setSecureFlags()
        }
    }

    override fun onDestroyView() {
        if (Core.setSecureFlagsFromFragments) {
            activity?.clearSecureFlags()
        }
        super.onDestroyView()
    }

    override fun onSuccess() {
        // The web client can call back while the fragment is not resumed; launchWhenResumed holds
        // the navigation until it is.
        lifecycleScope.launchWhenResumed {
            findNavController().popBackStack()
        }
    }

    override fun onExit(withConfirm: Boolean) {
        // withConfirm is not read, so the exit button and a query-bearing backRef resource leave
        // the same way.
        lifecycleScope.launchWhenResumed {
            findNavController().popBackStack()
        }
    }
}
