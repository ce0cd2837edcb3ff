package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

class RefuelingSbpBanksFragment : Fragment() {

    /**
     * Scoped to the grandparent fragment, so sibling screens under it share one RefuelingViewModel
     * and its state. Throws if this fragment is not nested two levels deep.
     */
    private val refuelingViewModel: RefuelingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RefuelingSbpBanksScreen {
        return RefuelingSbpBanksScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view is not a RefuelingScreen, no events or state are wired.
        val screen = view as? Contract.RefuelingScreen ?: return

        screen.onEvent = refuelingViewModel::handleEvent
        // Tied to the view lifecycle, so rendering stops when the view is destroyed.
        refuelingViewModel.screenState.observe(
            viewLifecycleOwner,
            Observer<Contract.State> { screen.render(it) }
        )
    }
}
