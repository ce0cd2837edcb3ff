/*
 * Builds a location-confirmation screen in code and connects its confirm and cancel buttons.
 * Confirm logs an analytics event and sends an accepted event to a view model shared through the
 * grandparent fragment. Cancel logs an event and closes the nearest ancestor that hosts the bottom
 * sheet. The screen is redrawn from the shared view model's state for as long as the view lives.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.confirm_location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.start_refuel.Contract
import ru.cyrodor.gasstations.new_design.features.start_refuel.RefuelStartHostViewModel

class ConfirmLocationFragment : Fragment() {

    /**
     * Scoping to the grandparent lets sibling screens under it share one instance; either missing
     * parent throws IllegalStateException.
     */
    private val startViewModel: RefuelStartHostViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
    )

    // Nearest ancestor fragment that hosts the bottom sheet, if any.
    private val bottomSheetHost: BottomSheetHost?
        get() {
            // The walk starts at the direct parent, so a null result makes every dismiss call a
            // no-op.
            var p = parentFragment
            while (p != null) {
                if (p is BottomSheetHost) return p
                p = p.parentFragment
            }
            return null
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ConfirmLocationScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            bottomSheetHost?.dismissBottomSheet()
        }
        // onCreateView always builds a ConfirmLocationScreen; any other view leaves the callbacks
        // unset.
        val screen = view as? ConfirmLocationScreen ?: return
        screen.onConfirm = {
            AnalyticsManager.logEvent(RedesignAnalyticEvent.GsCardLocationConfirmYes)
            startViewModel.handleEvent(Contract.Event.ConfirmLocationAccepted)
        }
        screen.onCancel = {
            AnalyticsManager.logEvent(RedesignAnalyticEvent.GsCardLocationConfirmNo)
            bottomSheetHost?.dismissBottomSheet()
        }
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed.
        startViewModel.screenState.observe(viewLifecycleOwner) { state ->
            screen.render(state)
        }
    }
}
