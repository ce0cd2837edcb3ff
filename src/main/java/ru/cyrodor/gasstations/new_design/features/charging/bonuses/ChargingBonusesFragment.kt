/*
 * Shows the bonuses step of the charging flow as a ChargingBonusesScreen view built in code. It
 * wires that view to a ChargingViewModel scoped to the fragment two levels up, so this step shares
 * state with that ancestor. Screen events go to handleEvent, and screenState updates are rendered
 * while the view exists.
 */
package ru.cyrodor.gasstations.new_design.features.charging.bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ChargingBonusesFragment : Fragment() {

    // Shared with the grandparent fragment that hosts the charging flow
    private val chargingViewModel by viewModels<ChargingViewModel>({ requireParentFragment().requireParentFragment() })

    /**
     * Nothing is inflated here and the container goes unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ChargingBonusesScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.handleInsetsPadding(applyBottom = true)
        // If the view does not implement ChargingScreen, the insets stay applied but no events or
        // state are wired.
        val screen = view as? ChargingContract.ChargingScreen ?: return
        screen.onEvent = chargingViewModel::handleEvent
        // Using viewLifecycleOwner stops render calls once the view is destroyed, even though the
        // view model lives on.
        chargingViewModel.screenState.observe(viewLifecycleOwner, screen::render)
    }
}
