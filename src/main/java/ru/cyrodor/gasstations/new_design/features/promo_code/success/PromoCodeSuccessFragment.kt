/*
 * Hosts the promo-code success screen: it builds the view, renders the code and title read from
 * its arguments, and forwards the close click to the nearest enclosing fragment or activity that
 * implements PromoCodeFlowNavigator.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.new_design.features.promo_code.navigation.PromoCodeFlowNavigator

class PromoCodeSuccessFragment : Fragment() {

    companion object {
        private const val ARG_CODE = "ARG_CODE"
        private const val ARG_TITLE = "ARG_TITLE"

        /**
         * Code and title are kept in arguments, so the fragment can still read them after the
         * system recreates it.
         */
        fun create(
            code: String,
            title: String
        ) = PromoCodeSuccessFragment().apply {
            arguments = bundleOf(
                ARG_CODE to code,
                ARG_TITLE to title
            )
        }
    }

    /**
     * Walks up the parent-fragment chain and returns the first one that implements the navigator,
     * then falls back to the activity; if neither does, it yields null and the close click does
     * nothing.
     */
    private val promoCodeFlowNavigator: PromoCodeFlowNavigator?
        get() {
            var parent = parentFragment

            while (parent != null) {
                if (parent is PromoCodeFlowNavigator) return parent
                parent = parent.parentFragment
            }

            return activity as? PromoCodeFlowNavigator
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PromoCodeSuccessScreen = PromoCodeSuccessScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns early if the view is not a Contract.Screen, so no state is rendered and no click
        // handler is attached.
        val screen = view as? Contract.Screen ?: return

        // With no arguments, render is skipped and both texts stay as created.
        arguments?.let {
            val args = it
            val title = args.getString(ARG_TITLE)
            val code = args.getString(ARG_CODE)
            screen.render(
                Contract.State(
                    code = code,
                    title = title
                )
            )
        }

        screen.onEvent = { event ->
            when (event) {
                Contract.Event.CloseClick -> promoCodeFlowNavigator?.close()
            }
        }
    }

}
