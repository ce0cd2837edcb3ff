/*
 * Binds the tank edit layout to a TankEditViewModel, rendering each emitted screen state and
 * turning a CloseScreen effect into back navigation on a RefuelingViewModel held by the
 * grandparent fragment.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.tank_edit

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentTankEditBinding
import ru.cyrodor.gasstations.new_design.data.user.vehicle.UserVehicleRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.TankVolumeValidator
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

class TankEditFragment : Fragment(R.layout.fragment_tank_edit) {

    /**
     * Scoped to the grandparent fragment, so fragments under that owner share one instance;
     * requireParentFragment throws if either parent is missing.
     */
    private val flowViewModel: RefuelingViewModel by viewModels(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })
    /**
     * The factory runs only when no view model exists yet for this fragment, so these dependencies
     * live as long as the view model.
     */
    internal val tankEditViewModel: TankEditViewModel by viewModels {
        TankEditViewModel.Factory(UserVehicleRepositoryImpl(), TankVolumeValidator())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentTankEditBinding.bind(view)

        val screen = TankEditScreen(
            scope = viewLifecycleOwner.lifecycleScope,
            lifecycle = viewLifecycleOwner.lifecycle,
            binding = binding,
            onEvent = tankEditViewModel::handleEvent,
        )

        // Two separate launches let state rendering and effect handling collect concurrently.
        repeatOn {
            launch { tankEditViewModel.screenState.collect { screen.render(it) } }
            launch { tankEditViewModel.sideEffect.collect { handleSideEffect(it) } }
        }
    }

    internal fun handleSideEffect(effect: Contract.Effect) {
        // Any other effect is ignored.
        if (effect == Contract.Effect.CloseScreen) {
            flowViewModel.handleBackNavigation()
        }
    }

}
