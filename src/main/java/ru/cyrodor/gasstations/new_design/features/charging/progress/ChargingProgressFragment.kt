/*
 * Shows charging progress by binding the view to a ChargingProgressScreen, which renders each
 * screenState value and sends user events back to the shared view model.
 */
package ru.cyrodor.gasstations.new_design.features.charging.progress

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentChargingProgressBinding
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ChargingProgressFragment : Fragment(R.layout.fragment_charging_progress) {

    /**
     * Scoped to the grandparent fragment, so other fragments using the same owner share this
     * instance; if there is no grandparent, requireParentFragment throws.
     */
    private val chargingViewModel: ChargingViewModel by viewModels(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentChargingProgressBinding.bind(view)
        val screen = ChargingProgressScreen(binding, chargingViewModel::handleEvent)
        chargingViewModel.screenState.observe(viewLifecycleOwner, screen::render)
    }
}
