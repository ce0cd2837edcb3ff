/*
 * Hosts the legal notice screen. It creates the view and pads it for window insets. It then
 * renders four legal documents whose links come from ApiFactory, and opens a browser screen for
 * the document the user selects. The created view must implement Contract.LegalNoticeScreen,
 * because the safe cast otherwise yields null and nothing is rendered or handled.
 */
package ru.cyrodor.gasstations.new_design.features.legal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.features.browser.BrowserFragment
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.legal.models.LegalDocumentUi
import ru.cyrodor.gasstations.presentation.R

class LegalNoticeFragment : Fragment(),
    ProtectedScreen {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The screen implementation is itself the returned view, which lets onViewCreated cast it
        // back to the screen interface.
        return LegalNoticeScreenImpl(requireContext()).view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.handleInsetsPadding(applyBottom = true)

        (view as? Contract.LegalNoticeScreen)?.let {
            // render
            val legalDocs = listOf(
                LegalDocumentUi(
                    title = getString(R.string.legal_notice_license_agreement),
                    link = ApiFactory.licenseAgreementPath
                ),
                LegalDocumentUi(
                    title = getString(R.string.legal_notice_privacy_policy),
                    link = ApiFactory.privacyPolicyPath
                ),
                LegalDocumentUi(
                    title = getString(R.string.legal_notice_personal_data),
                    link = ApiFactory.personalDataPath
                ),
                LegalDocumentUi(
                    title = getString(R.string.legal_notice_receive_promotional),
                    link = ApiFactory.receivePromotionalPath
                )
            )
            // The list is built and rendered on each view creation, so titles are resolved from
            // resources in the current locale every time.
            it.render(Contract.State(legalDocs))

            // events
            it.onEvent = { event ->
                when (event) {
                    is Contract.Event.DocumentSelect -> {
                        // Every document opens under the general legal notice title rather than
                        // its own title, and only the document's link varies between taps.
                        AppNavigator.navigate(
                            BrowserFragment.create(
                                title = getString(R.string.legal_notice),
                                url = event.document.link
                            ),
                            true
                        )
                    }
                }
            }
        }
    }

}
