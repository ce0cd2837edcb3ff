/*
 * Builds the fuel list screen as a plain view, then routes its events into the refueling view
 * model and feeds that model's screen state back to it for rendering.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

class RefuelingFuelListFragment : Fragment() {

    // Shared with the refueling flow host two levels up the fragment hierarchy
    private val refuelingViewModel: RefuelingViewModel by viewModels({ requireParentFragment().requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = RefuelingFuelListScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the created view does not implement the screen contract, nothing is wired and the
        // view stays inert.
        val screen = view as? Contract.RefuelingScreen ?: return
        screen.onEvent = refuelingViewModel::handleEvent
        // Observing with the view lifecycle stops rendering once the view is destroyed.
        refuelingViewModel.screenState.observe(viewLifecycleOwner, screen::render)
    }
}
