/*
 * Shows the charging-failure view and connects it to a ChargingViewModel owned by a fragment two
 * levels up. Screen events go to handleEvent, and each screenState value is passed to render while
 * the view lifecycle lasts.
 */
package ru.cyrodor.gasstations.new_design.features.charging.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ChargingFailedFragment : Fragment() {

    /**
     * The owner is the grandparent fragment, so requireParentFragment throws unless this fragment
     * is nested at least two levels deep.
     */
    private val chargingViewModel by viewModels<ChargingViewModel>(ownerProducer = { this.requireParentFragment().requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ChargingFailedScreen(
            context = requireContext(),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the inflated view does not implement ChargingScreen, nothing is wired.
        val screen = view as? ChargingContract.ChargingScreen ?: return

        screen.onEvent = chargingViewModel::handleEvent
        chargingViewModel.screenState.observe(viewLifecycleOwner) { screen.render(it) }
    }
}
