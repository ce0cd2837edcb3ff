/*
 * Shows the charging hints from remote config in the refuelling instructions screen, and routes
 * its close tap to the charging flow's shared view model as a back click.
 */
package ru.cyrodor.gasstations.new_design.features.charging.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel
import ru.cyrodor.gasstations.new_design.features.refueling.instructions.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.instructions.RefuelingInstructionsScreen

/**
 * The charging flow's instructions: the charging hints in the same list screen as refuelling's.
 */
class ChargingInstructionsFragment : Fragment() {

    // Shared with the grandparent fragment that hosts the charging flow
    private val chargingViewModel: ChargingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
    )

    /**
     * The refuelling list screen is reused, so its events and state come from the refuelling
     * Contract imported above.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RefuelingInstructionsScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view is not that screen, no events are wired and nothing is rendered.
        val screen = view as? Contract.Screen ?: return
        screen.onEvent = { event ->
            when (event) {
                // Close is the only event handled here, and it becomes the flow's stateless back
                // click.
                Contract.Event.CloseClick ->
                    chargingViewModel.handleEvent(ChargingContract.Event.Stateless.BACK_CLICK)
            }
        }
        // State is rendered once, with a list copy of the hints as they are when the view is
        // created; later changes in the config appear only when the view is created again.
        screen.render(Contract.State(RemoteConfig.chargingHints.toList()))
    }
}
