/*
 * Shows the charging flow's success step, binds it to the flow's shared view model, and makes the
 * back press end the whole flow.
 */
package ru.cyrodor.gasstations.new_design.features.charging.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ChargingSuccessFragment : Fragment() {

    // Shared with the grandparent fragment that hosts the charging flow
    private val chargingViewModel: ChargingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
    )

    /**
     * The returned screen is also the ChargingScreen wired in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ChargingSuccessScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press closes the whole flow instead of popping.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The callback is registered with viewLifecycleOwner, so it works only while this view
            // exists and is removed together with it.
            chargingViewModel.handleEvent(ChargingContract.Event.Stateless.FORCE_CLOSE)
        }
        // The back callback is added before this check, so it works even when the view is not the
        // screen.
        val screen = view as? ChargingContract.ChargingScreen ?: return
        screen.onEvent = chargingViewModel::handleEvent
        // Every state the flow's view model holds is rendered for as long as the view lives.
        chargingViewModel.screenState.observe(viewLifecycleOwner, screen::render)
    }
}
