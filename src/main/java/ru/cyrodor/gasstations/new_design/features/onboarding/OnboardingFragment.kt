/*
 * Shows onboarding steps. Once the view exists, it creates an OnboardingScreen, renders it once
 * with a fixed list of three step drawables, and routes the screen's events to handleEvent. A
 * close click dismisses the sheet through the nearest BottomSheetHost, found by walking up the
 * parent fragments and then the activity.
 */
package ru.cyrodor.gasstations.new_design.features.onboarding

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentOnboardingBinding
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost

class OnboardingFragment : Fragment(R.layout.fragment_onboarding), ProtectedScreen {

    // Nearest parent fragment acting as a host, falling back to the activity
    private val bottomSheetHost: BottomSheetHost?
        get() {
            var parent = parentFragment
            while (parent != null) {
                if (parent is BottomSheetHost) return parent
                parent = parent.parentFragment
            }
            // If no ancestor fragment and no activity is a host, this yields null, and a close
            // click then does nothing.
            return activity as? BottomSheetHost
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view's lifecycle, not the fragment's, is passed, which ties the screen to this view
        // instance; a new one is created on each onViewCreated.
        OnboardingScreen(
            lifecycle = viewLifecycleOwner.lifecycle,
            binding = FragmentOnboardingBinding.bind(view),
            listener = ::handleEvent,
        ).render(
            Contract.State(
                stepsImages = listOf(
                    R.drawable.about_app_updated,
                    R.drawable.about_app_refuel_in_app,
                    R.drawable.about_app_qr_bonuses,
                )
            )
        )
    }

    private fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.CloseClick -> bottomSheetHost?.dismissBottomSheet()
        }
    }

}
