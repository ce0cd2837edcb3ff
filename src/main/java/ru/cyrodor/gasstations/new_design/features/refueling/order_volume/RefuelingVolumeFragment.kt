/*
 * Hosts the refueling volume step: it creates a custom screen view, sends that view's events to a
 * screen-local view model, and renders that model's state and side effects inside repeatOn. The
 * local view model is built from the fuel, currency and dispenser held by a refueling view model
 * shared with the grandparent fragment. A chosen amount, or a request to edit tank volume, is
 * passed back to that shared model. Data is loaded again on every start.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.data.user.vehicle.UserVehicleRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.interactors.GetUserVehicleUseCase
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.refueling.main.RefuelingViewModel

class RefuelingVolumeFragment : Fragment() {

    // Shared view model is owned by the grandparent fragment
    private val refuelingViewModel: RefuelingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * The factory runs on first access, so a fuel must already be selected in the shared model or
     * this throws; with no dispenser, an empty number is passed.
     */
    private val refuelingVolumeViewModel: RefuelingVolumeViewModel by viewModels {
        RefuelingVolumeViewModel.Factory(
            fuel = refuelingViewModel.getSelectedFuel() ?: error("Fuel shouldn't be null!"),
            currency = refuelingViewModel.getShop().currency,
            dispenserNumber = refuelingViewModel.getSelectedDispenser()?.id ?: "",
            getUserVehicle = GetUserVehicleUseCase(UserVehicleRepositoryImpl())
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RefuelingVolumeScreen = RefuelingVolumeScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view does not implement Contract.Screen, no events or collectors are wired.
        val screen = (view as? Contract.Screen) ?: return

        screen.onEvent = refuelingVolumeViewModel::handleEvent

        // Each collect suspends until its flow ends, so two launches let state and effects be
        // collected concurrently.
        repeatOn {
            launch {
                refuelingVolumeViewModel.screenState.collect {
                    screen.render(it)
                }
            }
            launch {
                refuelingVolumeViewModel.sideEffect.collect {
                    handleSideEffect(it)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on each start, not only the first, so the data is reloaded when the user returns to
        // this screen.
        refuelingVolumeViewModel.loadData()
    }

    private fun handleSideEffect(effect: Contract.Effect) {
        when (effect) {
            is Contract.Effect.ProceedNext -> refuelingViewModel.onAmountSelected(
                type = effect.type,
                value = effect.valueToPurchase,
                oppositeValue = effect.oppositeValue
            )
            Contract.Effect.ShowTankVolumeEdit -> refuelingViewModel.navigateToTankEdit()
        }
    }
}
