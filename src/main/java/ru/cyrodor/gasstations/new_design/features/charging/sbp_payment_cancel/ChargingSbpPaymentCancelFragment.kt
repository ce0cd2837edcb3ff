/*
 * Shows the SBP payment cancel screen and binds it to a ChargingViewModel shared through the
 * grandparent fragment: screen events go to handleEvent, and screenState values go to render.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_payment_cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ChargingSbpPaymentCancelFragment : Fragment() {
    /**
     * Owned two fragment levels up, so the model is shared with that ancestor;
     * requireParentFragment throws if either level has no parent.
     */
    private val charityViewModel: ChargingViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            ChargingSbpPaymentCancelScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as? ChargingContract.ChargingScreen)?.also {
            it.onEvent = charityViewModel::handleEvent
            charityViewModel.screenState.observe(viewLifecycleOwner, it::render)
        }
    }
}
