/*
 * Hosts the refueling success screen inside the refueling flow. It creates the view, passes the
 * view's events and the system back press to the flow's shared view model, and redraws the view
 * from that model's screen state. The callback and the observer are bound to viewLifecycleOwner,
 * so both end when the view is destroyed.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

class RefuelingSuccessFragment : Fragment() {

    // Shared with the grandparent fragment that hosts the refueling flow
    private val refuelingViewModel by viewModels<RefuelingViewModel>(
        ownerProducer = {
            requireParentFragment().requireParentFragment()
        },
    )

    /**
     * The return type is narrowed to RefuelingSuccessScreen, and the view is built in code with no
     * layout inflation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): RefuelingSuccessScreen {
        return RefuelingSuccessScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press sends FORCE_CLOSE to close the whole flow instead of popping only this
        // fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            refuelingViewModel.handleEvent(Contract.Event.Stateless.FORCE_CLOSE)
        }

        // If the view does not implement the contract, event and state wiring are skipped, but the
        // back callback above is already registered.
        val refuelingScreen = view as? Contract.RefuelingScreen ?: return

        refuelingScreen.onEvent = { event ->
            refuelingViewModel.handleEvent(event)
        }

        // The observer stops when the view is destroyed, and a recreated view receives the latest
        // state again.
        refuelingViewModel.screenState.observe(viewLifecycleOwner) { state ->
            refuelingScreen.render(state)
        }
    }
}
