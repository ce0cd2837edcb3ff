/*
 * Shows the SBP payment pending screen and connects it to the charging view model both ways.
 * Screen events go to handleEvent, and each screenState value is rendered while the view lifecycle
 * is active.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_payment_pending

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ChargingSbpPaymentPendingFragment : Fragment() {

    /**
     * The owner is the parent's parent fragment, so fragments using that same owner get this same
     * instance. It throws if either parent fragment is absent.
     */
    private val chargingViewModel: ChargingViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ChargingSbpPaymentPendingScreen {
        return ChargingSbpPaymentPendingScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered disabled, so back presses are not intercepted
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {  }
        // If the created view does not implement the charging screen contract, the fragment is
        // left unwired.
        val screen = view as? ChargingContract.ChargingScreen ?: return
        screen.onEvent = chargingViewModel::handleEvent
        chargingViewModel.screenState.observe(viewLifecycleOwner) { state ->
            screen.render(state)
        }
    }
}
