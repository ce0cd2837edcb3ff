/*
 * Shows the charging order summary screen and connects it to the shared charging view model.
 * onCreateView builds the screen in code. onViewCreated then passes the screen's events to the
 * view model, if the view implements ChargingScreen. It also redraws the screen on each state the
 * view model emits.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ChargingOrderSummaryFragment : Fragment() {

    /**
     * The grandparent fragment owns the model, so sibling screens under it share one instance.
     * This throws if there are not two levels of parent fragment.
     */
    private val chargingViewModel by
        viewModels<ChargingViewModel>(ownerProducer = { requireParentFragment().requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ChargingOrderSummaryScreen {
        return ChargingOrderSummaryScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ChargingContract.ChargingScreen)?.let {
            it.onEvent = chargingViewModel::handleEvent
            // Tying the observer to the view's lifecycle stops updates once the view is destroyed.
            chargingViewModel.screenState.observe(viewLifecycleOwner, it::render)
        }
    }
}
