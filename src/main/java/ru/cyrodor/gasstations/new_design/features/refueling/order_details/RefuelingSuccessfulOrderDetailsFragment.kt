/*
 * Shows the order details after a successful refuelling, driven by the RefuelingViewModel that the
 * grandparent fragment holds. The screen's events go to that ViewModel's handleEvent, and its
 * LiveData state is rendered for as long as the view lives. A back press is intercepted and turned
 * into a FORCE_CLOSE event.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

class RefuelingSuccessfulOrderDetailsFragment : Fragment() {

    // Shared with the grandparent fragment that hosts the refueling flow
    private val refuelingViewModel: RefuelingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RefuelingSuccessfulOrderDetailsScreen {
        return RefuelingSuccessfulOrderDetailsScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back closes the whole flow, as on the success screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            refuelingViewModel.handleEvent(Contract.Event.Stateless.FORCE_CLOSE)
        }
        // If the view does not implement RefuelingScreen, nothing is wired, so it neither renders
        // nor sends events.
        val screen = view as? Contract.RefuelingScreen ?: return
        screen.onEvent = refuelingViewModel::handleEvent
        // LiveData delivers the latest state as soon as the view is started. Observation stops
        // when the view is destroyed, so a recreated view rebinds cleanly.
        refuelingViewModel.screenState
            .observe(viewLifecycleOwner, screen::render)
    }
}
