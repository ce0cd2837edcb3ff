/*
 * Shows the fuel order summary screen and connects it to a RefuelingViewModel owned two fragment
 * levels up. The view is created in code, then it is given the view model's event handler and
 * redrawn on each new screen state.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

class RefuelingOrderSummaryFragment : Fragment() {

    /**
     * The owner is the grandparent fragment, so every child under it shares one RefuelingViewModel
     * instance, and this throws if the fragment is not nested two levels deep.
     */
    private val refuelingViewModel: RefuelingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FuelOrderSummaryScreenImpl {
        return FuelOrderSummaryScreenImpl(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view does not implement the screen contract, no events or state are connected.
        val screen = view as? Contract.RefuelingScreen ?: return
        screen.onEvent = refuelingViewModel::handleEvent
        // Using the view's lifecycle stops render calls once the view is destroyed, even if the
        // fragment stays alive.
        refuelingViewModel.screenState.observe(viewLifecycleOwner, screen::render)
    }
}
