/*
 * Shows the refueling error screen. The fragment builds a RefuelingFailedScreen as its view, sends
 * that screen's events to the shared RefuelingViewModel, and re-renders the screen each time
 * screenState emits while the view lifecycle is active.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

class RefuelingFailedFragment : Fragment() {
    /**
     * The view model is scoped to the grandparent fragment, so this fragment shares the instance
     * owned two levels up; requireParentFragment throws if either parent is missing.
     */
    private val refuelingViewModel: RefuelingViewModel by viewModels(
        { requireParentFragment().requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): RefuelingFailedScreen = RefuelingFailedScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view is not a Contract.RefuelingScreen, nothing is wired and no events or states
        // flow.
        val screen = view as? Contract.RefuelingScreen ?: return
        screen.onEvent = refuelingViewModel::handleEvent
        refuelingViewModel.screenState.observe(viewLifecycleOwner, screen::render)
    }
}
