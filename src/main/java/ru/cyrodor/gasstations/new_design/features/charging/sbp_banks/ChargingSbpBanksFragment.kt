/*
 * Shows a ChargingSbpBanksScreen in the Charging mode and links it to a ChargingViewModel shared
 * with an enclosing fragment. Screen events go to the view model's handleEvent, and each state
 * from screenState is passed back to render. Wiring happens once the view exists.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ChargingSbpBanksFragment : Fragment() {

    /**
     * The owner is the grandparent fragment, so the screens under it share one instance.
     * requireParentFragment throws if this fragment is not nested two levels deep.
     */
    private val charityViewModel: ChargingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ChargingSbpBanksScreen<ChargingContract.Event, ChargingContract.State> {
        return ChargingSbpBanksScreen(requireContext(), ChargingSbpBanksScreen.Charging)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view is not this screen, no events or state are wired.
        @Suppress("UNCHECKED_CAST")
        val screen = view as? ChargingSbpBanksScreen<ChargingContract.Event, ChargingContract.State> ?: return

        screen.onEvent = charityViewModel::handleEvent
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so
        // render is never called on a dead screen.
        charityViewModel.screenState.observe(
            viewLifecycleOwner,
            Observer<ChargingContract.State> { screen.render(it) }
        )
    }
}
