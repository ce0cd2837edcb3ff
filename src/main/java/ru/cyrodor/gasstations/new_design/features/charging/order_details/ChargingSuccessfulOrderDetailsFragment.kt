/*
 * Shows the successful charging order details screen and connects it to a ChargingViewModel owned
 * by the grandparent fragment, so it shares state with the rest of the charging flow. Screen
 * events go to handleEvent, each screenState update is rendered, and back press closes the flow.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ChargingSuccessfulOrderDetailsFragment : Fragment() {

    // Shared with the grandparent fragment that hosts the charging flow
    private val chargingViewModel: ChargingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ChargingSuccessfulOrderDetailsScreen {
        return ChargingSuccessfulOrderDetailsScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press sends FORCE_CLOSE to the view model instead of default back navigation, and
        // the callback is dropped when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            chargingViewModel.handleEvent(ChargingContract.Event.Stateless.FORCE_CLOSE)
        }
        // The back callback is already registered, so a view that is not a ChargingScreen still
        // handles back press but gets no events or rendering.
        val screen = view as? ChargingContract.ChargingScreen ?: return
        screen.onEvent = chargingViewModel::handleEvent
        chargingViewModel.screenState
            .observe(viewLifecycleOwner, screen::render)
    }
}
