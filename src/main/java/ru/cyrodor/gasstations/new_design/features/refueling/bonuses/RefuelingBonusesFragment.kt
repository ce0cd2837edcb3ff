/*
 * Shows the refueling bonuses screen as a thin view over a view model owned by the grandparent
 * fragment. The fragment forwards the screen's events to that view model and renders each state it
 * emits.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

class RefuelingBonusesFragment : Fragment() {

    // Shared with the refueling flow fragment two levels up
    private val refuelingViewModel: RefuelingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RefuelingBonusesScreen {
        return RefuelingBonusesScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.handleInsetsPadding(applyBottom = true)
        // For any other view type, only the insets padding is applied.
        val screen = (view as? Contract.RefuelingScreen) ?: return
        screen.onEvent = refuelingViewModel::handleEvent

        // Tying the observer to the view lifecycle means a recreated view subscribes again.
        refuelingViewModel.screenState.observe(viewLifecycleOwner, screen::render)
    }

}
