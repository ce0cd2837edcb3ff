/*
 * Shows the charging amount-selection screen and ties it to a per-screen ChargingVolumeViewModel
 * and a ChargingViewModel shared with the rest of the charging flow. Events from the custom screen
 * view go to the volume view model, whose state and side-effect flows are collected back while the
 * view is at least STARTED. Side effects hand the chosen amount, or a tank-edit request, to the
 * shared view model.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.gasstations.new_design.data.user.vehicle.UserVehicleRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.GetPresetAmountsUseCase
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.LocalPresetProvider
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.interactors.GetUserVehicleUseCase
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingViewModel

class ChargingVolumeFragment : Fragment() {

    // Shared with the charging flow: owned by the grandparent fragment
    private val chargingViewModel: ChargingViewModel by viewModels(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })

    /**
     * Built lazily on first access in onViewCreated; the factory then throws if the shared order
     * has no connector price, and passes an empty title when no connector is selected.
     */
    private val chargingVolumeViewModel: ChargingVolumeViewModel by viewModels {
        val connectorPricePerKwh = chargingViewModel.currentState.order.connectorPricePerKwh
            ?: throw IllegalStateException("price shouldn't be null!")
        ChargingVolumeViewModel.Factory(
            chargingViewModel.shop.currency,
            connectorPricePerKwh,
            GetPresetAmountsUseCase(LocalPresetProvider()),
            chargingViewModel.selectedConnector?.typeTitle ?: "",
            GetUserVehicleUseCase(UserVehicleRepositoryImpl())
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ChargingVolumeScreenView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view without the screen contract gets no event handler and no collectors.
        val screen = view as? Contract.ChargingVolumeScreen ?: return

        screen.onEvent = chargingVolumeViewModel::handleEvent
        // Collection stops when the view drops below STARTED and restarts when it returns.
        chargingVolumeViewModel.screenState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { screen.render(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        chargingVolumeViewModel.sideEffect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { handleSideEffect(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so data reloads whenever the screen becomes visible again.
        chargingVolumeViewModel.loadData()
    }

    private fun handleSideEffect(effect: Contract.Effect){
        when (effect) {
            is Contract.Effect.ProceedNext -> {
                chargingViewModel.onAmountSelected(effect.type, effect.value)
            }
            Contract.Effect.ShowTankVolumeEdit -> chargingViewModel.navigateToTankEdit()
        }
    }
}
