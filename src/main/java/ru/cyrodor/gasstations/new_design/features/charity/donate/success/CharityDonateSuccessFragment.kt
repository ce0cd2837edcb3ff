/*
 * Shows the success step of the donate flow. create() stores the donated bonus count in the
 * arguments, onCreateView builds a CharityDonateSuccessScreen, and onViewCreated renders the count
 * and handles the close event. A close click goes to the nearest CharityDonateFlowNavigator,
 * looked up first among ancestor fragments and then in the hosting activity.
 */
package ru.cyrodor.gasstations.new_design.features.charity.donate.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.extensions.handleInsetsMargin
import ru.cyrodor.gasstations.new_design.features.charity.donate.navigation.CharityDonateFlowNavigator

class CharityDonateSuccessFragment: Fragment() {
    companion object {
        private const val ARG_BONUSES = "ARG_BONUSES"

        fun create(bonuses: Int): CharityDonateSuccessFragment = CharityDonateSuccessFragment().apply {
            arguments = Bundle(1).apply { putInt(ARG_BONUSES, bonuses) }
        }
    }

    /**
     * Resolved anew on every access, and the nearest ancestor wins. It is null when neither a
     * parent fragment nor the activity implements the navigator, and then a close click does
     * nothing.
     */
    private val charityDonateFlowNavigator: CharityDonateFlowNavigator?
        get() {
            // First, try to find the navigator by traversing up the
            // *fragment* hierarchy.
            var currentParentFragment: Fragment? = parentFragment
            while (currentParentFragment != null) {
                if (currentParentFragment is CharityDonateFlowNavigator) {
                    return currentParentFragment
                }
                currentParentFragment = currentParentFragment.parentFragment
            }
            // If no suitable fragment was found in the fragment hierarchy,
            // fall back to the hosting Activity.
            return activity as? CharityDonateFlowNavigator
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CharityDonateSuccessScreen {
        return CharityDonateSuccessScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.handleInsetsMargin(applyBottom = true)
        // Returns early when the view is not the success screen, leaving it unrendered and without
        // an event handler.
        val screen = view as? CharityDonateSuccessScreen ?: return

        arguments?.let { args ->
            val bonuses = args.getInt(ARG_BONUSES)
            screen.render(Contract.State(bonuses = bonuses))
        }

        screen.onEvent = { event ->
            when (event) {
                Contract.Event.CloseClick -> {
                    charityDonateFlowNavigator?.close()
                }
            }
        }
    }
}
