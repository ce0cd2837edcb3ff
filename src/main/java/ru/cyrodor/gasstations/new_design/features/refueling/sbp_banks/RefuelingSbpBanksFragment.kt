package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.ChargingSbpBanksScreen
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.adapter.BankSelectAdapter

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
    ): ChargingSbpBanksScreen<Contract.Event, Contract.State> {
        return ChargingSbpBanksScreen(requireContext(), Refueling)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view is not the banks screen, no events or state are wired.
        @Suppress("UNCHECKED_CAST")
        val screen = view as? ChargingSbpBanksScreen<Contract.Event, Contract.State> ?: return

        screen.onEvent = refuelingViewModel::handleEvent
        // Tied to the view lifecycle, so rendering stops when the view is destroyed.
        refuelingViewModel.screenState.observe(
            viewLifecycleOwner,
            Observer<Contract.State> { screen.render(it) }
        )
    }

    /** The refuelling flow's events, state and bank rows on the SBP banks screen. */
    private object Refueling : ChargingSbpBanksScreen.Flow<Contract.Event, Contract.State> {
        override fun search(query: String) = Contract.Event.SbpSearch(query)
        override fun adapter(onEvent: (Contract.Event) -> Unit) = BankSelectAdapter(
            { bank -> onEvent(Contract.Event.SbpBankSelect(bank)) },
            { onEvent(Contract.Event.SbpBanksShowAllClick) }
        )
        override fun isLoading(state: Contract.State) = state.isLoading
        override fun banks(state: Contract.State) = state.banks
    }
}
