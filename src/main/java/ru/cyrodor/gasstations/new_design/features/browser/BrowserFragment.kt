/*
 * Hosts the browser screen as a fragment. onCreateView builds a BrowserScreen. onViewCreated pads
 * it for system insets, routes its events to navigation and error display, and renders the title
 * and URL stored by create. The argument keys are private, so arguments must come from create.
 */
package ru.cyrodor.gasstations.new_design.features.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.HeadersFactory
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator

class BrowserFragment : Fragment(), ProtectedScreen {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()

        val screen = BrowserScreen(context)
        return screen.view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.handleInsetsPadding(applyTop = true, applyBottom = true)

        // The view returned by onCreateView is a BrowserScreen, so this cast succeeds; if it
        // failed, no events would be handled and nothing rendered.
        val screen = (view as? Contract.Screen) ?: return
        screen.onEvent = { event: Contract.Event ->
            when(event){
                is Contract.Event.CloseClick -> AppNavigator.popBackStack()
                is Contract.Event.Error -> ErrorManagerImpl.instance.showError(event.message)
            }
        }

        // Without arguments nothing is rendered. A missing URL becomes an empty string, so
        // create("Help", null) still yields State(url = "") and render calls loadUrl("").
        arguments?.let { args ->
            val url = args.getString(ARG_URL) ?: ""
            screen.render(
                Contract.State(
                    title = args.getString(ARG_TITLE) ?: "",
                    url = url,
                    headers = if(ApiFactory.shouldAddHeaders(url)) HeadersFactory.customHeaders else null
                )
            )
        }
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_URL = "ARG_URL"

        fun create(title: String, url: String?): BrowserFragment {
            return BrowserFragment().apply {
                // Sized for the two keys stored below.
                arguments = Bundle(/* capacity = */ 2).apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_URL, url)
                }
            }
        }
    }
}
