/*
 * Shows the pending payment screen and blocks the back button while it is visible. The view built
 * in onCreateView is wired, once created, to a RefuelingViewModel held by the grandparent
 * fragment: screen events go to handleEvent, and each screenState update is rendered by the
 * screen.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_payment_pending

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

class RefuelingSbpPaymentPendingFragment : Fragment() {

    /**
     * Scoping to the grandparent shares this ViewModel with sibling screens under the same owner;
     * requireParentFragment throws if this fragment is not nested two levels deep.
     */
    private val refuelingViewModel: RefuelingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): RefuelingSbpPaymentPendingScreen {
        return RefuelingSbpPaymentPendingScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty callback consumes back presses; tying it to viewLifecycleOwner removes it when
        // the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // consume back presses while the payment is pending
        }

        // A view that does not implement Contract.RefuelingScreen is left without events or state.
        val screen = (view as? Contract.RefuelingScreen) ?: return
        screen.onEvent = refuelingViewModel::handleEvent
        refuelingViewModel.screenState.observe(viewLifecycleOwner, screen::render)
    }
}
