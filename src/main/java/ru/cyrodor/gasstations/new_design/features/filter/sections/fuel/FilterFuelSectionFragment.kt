/*
 * Shows the fuel section of a filter screen and connects its own view model to the shared filter
 * view model of the parent fragment. The screen view model gets the parent's selected options,
 * fuel and connector streams read from the database, and mappers that turn them into display
 * items. User events on the view go to the screen view model. Its state and side effects are
 * collected only while the view lifecycle is at least RESUMED. Side effects go back to the parent
 * view model as filter option toggles.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel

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
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.new_design.data.fuel.FuelRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.charging.ConnectorRepository
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.ObserveConnectorsUseCase
import ru.cyrodor.gasstations.new_design.domain.fuel.ObserveFuelUseCase
import ru.cyrodor.gasstations.new_design.features.filter.FilterViewModel
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.mappers.ConnectorMapper
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.mappers.FuelMapper
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models.FuelItem

class FilterFuelSectionFragment : Fragment() {

    /**
     * Scoped to the parent fragment so every section shares one filter state;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val filterViewModel: FilterViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * The factory runs on first access and reads filterViewModel, so the parent view model is
     * created first; requireContext needs the fragment to be attached.
     */
    private val screenViewModel: FilterFuelSectionViewModel by viewModels {
        FilterFuelSectionViewModel.Factory(
            selectedFilterOptions = filterViewModel.selectedFilterOptions,
            observeFuel = ObserveFuelUseCase(
                repository = FuelRepositoryImpl(GasStationsDatabase.getInstance().fuelTypeDao())
            ),
            observeConnectors = ObserveConnectorsUseCase(
                repository = ConnectorRepository(GasStationsDatabase.getInstance().connectorTypeDao())
            ),
            fuelMapper = FuelMapper(appContext = requireContext().applicationContext),
            connectorMapper = ConnectorMapper()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FilterFuelSectionScreen {
        // The screen is the root view, and onViewCreated relies on it being a Contract.Screen.
        return FilterFuelSectionScreen(context = requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view is not a Contract.Screen, nothing is wired and the view stays static.
        val screen = (view as? Contract.Screen ?: return)

        screen.onEvent = screenViewModel::handleEvent

        // State rendering starts after a short delay
        val owner = viewLifecycleOwner
        // The owner is read before posting, so the delayed block uses this view's lifecycle rather
        // than the one current when the 300 ms runnable fires.
        view.postDelayed({
            screenViewModel.screenState
                .flowWithLifecycle(owner.lifecycle, minActiveState = Lifecycle.State.RESUMED)
                .onEach(screen::render)
                .launchIn(owner.lifecycleScope)
        }, 300)

        // Side effects are collected at once, without the delay used for state.
        screenViewModel.sideEffect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.RESUMED)
            .onEach(::handleSideEffect)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleSideEffect(effect: Contract.Effect) {
        // A FuelItem.Connector becomes a FilterOption3.Fuel with isElectro true; any other
        // FuelItem gets false.
        when (effect) {
            is Contract.Effect.AddFuelToFilter -> filterViewModel.handleEvent(
                ru.cyrodor.gasstations.new_design.features.filter.Contract.Event.ToggleFilterOption(
                    FilterOption3.Fuel(
                        id = effect.fuel.id,
                        title = effect.fuel.title,
                        isElectro = effect.fuel is FuelItem.Connector,
                    )
                )
            )
        }
    }
}
