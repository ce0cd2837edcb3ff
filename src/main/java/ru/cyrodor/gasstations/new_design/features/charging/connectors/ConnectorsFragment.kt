/*
 * Hosts the connector screen in a nested fragment and connects it to a ChargingViewModel shared
 * with the grandparent fragment. The view is built as a ChargingStationsScreen, then its events
 * are routed to the view model, and each state emission is rendered while the view lifecycle is
 * active.
 */
package ru.cyrodor.gasstations.new_design.features.charging.connectors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ConnectorsFragment : Fragment() {

    /**
     * Scoped to the parent's parent, so this fragment must sit two fragments deep, or
     * requireParentFragment throws.
     */
    private val chargingViewModel: ChargingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ChargingStationsScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view does not implement the screen contract, nothing is wired.
        val screen = view as? ChargingContract.ChargingScreen ?: return
        screen.onEvent = chargingViewModel::handleEvent
        chargingViewModel.screenState.observe(viewLifecycleOwner) { screen.render(it) }
    }
}
