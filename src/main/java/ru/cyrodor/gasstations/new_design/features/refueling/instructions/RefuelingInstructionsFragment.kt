/*
 * Hosts the instructions screen, which is built in code rather than inflated. It forwards
 * CloseClick to the refueling view model's back navigation and renders the repository's hints
 * once, when the view is created.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import ru.cyrodor.gasstations.new_design.data.refueling.hints.RefuelingHintsRepositoryImpl
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

internal class RefuelingInstructionsFragment : Fragment() {

    /**
     * The owner is the grandparent fragment, so this is the instance that fragment holds.
     * requireParentFragment throws if either level is missing.
     */
    private val refuelingViewModel: RefuelingViewModel
            by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    private val instructionsRepository = RefuelingHintsRepositoryImpl()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = RefuelingInstructionsScreen(requireContext())

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // If the view is not a Contract.Screen, no handler is set and nothing is rendered.
        val screen = view as? Contract.Screen ?: return

        screen.onEvent = { event ->
            when (event) {
                Contract.Event.CloseClick -> {
                    refuelingViewModel.handleBackNavigation()
                }
            }
        }

        screen.render(
            Contract.State(
                instructionsRepository.getHints().toList(),
            ),
        )
    }
}
