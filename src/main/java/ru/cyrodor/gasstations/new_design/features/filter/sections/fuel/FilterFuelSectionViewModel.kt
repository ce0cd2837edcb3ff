/*
 * Builds the fuel section's item list and turns item clicks into filter effects. Each emission
 * combines the selected filter options, fuel types and charging connectors. Each fuel, and each
 * connector when the remote flag allows, is mapped to a FuelItem, with a Boolean saying whether
 * its id is among the selected fuel options. The list is exposed as a StateFlow, while clicks only
 * send an effect.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.new_design.domain.charging.interactors.ObserveConnectorsUseCase
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType
import ru.cyrodor.gasstations.new_design.domain.fuel.ObserveFuelUseCase
import ru.cyrodor.gasstations.new_design.domain.fuel.model.Fuel
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models.FuelItem

class FilterFuelSectionViewModel(
    selectedFilterOptions: Flow<Set<FilterOption3>>,
    observeFuel: ObserveFuelUseCase,
    observeConnectors: ObserveConnectorsUseCase,
    private val fuelMapper: ParametrizedDataMapper<Fuel, FuelItem, Boolean>,
    private val connectorMapper: ParametrizedDataMapper<ConnectorType, FuelItem, Boolean>,
) : BaseMviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * The upstream flows run while the state is collected and for 5 seconds after the last
     * collector leaves; before the first emission, collectors see a State with null items.
     */
    override val screenState: StateFlow<Contract.State> = combine(
        selectedFilterOptions,
        observeFuel(),
        observeConnectors(),
    ) { filters, fuelList, connectorsList ->
        val selectedIds = filters.filterIsInstance<FilterOption3.Fuel>()
            .map { it.id }
            .toSet()
        // Fuel ids are compared as strings, so a fuel with id 5 is selected when "5" is among the
        // ids; connector ids below are checked without conversion.
        val fuelItems = fuelList.map { fuelMapper.map(it, it.id.toString() in selectedIds) }
        val items = buildList {
            addAll(fuelItems)
            // The flag is read on each emission, so a change shows only when one of the three
            // flows emits again.
            if (RemoteConfig.electroEnabled) {
                val connectorItems =
                    connectorsList.map { connectorMapper.map(it, it.id in selectedIds) }
                // For example, 3 fuels and 2 connectors give 6 items, and 0 fuels and 2 connectors
                // give 2 items with no separator.
                if (fuelItems.isNotEmpty() && connectorItems.isNotEmpty()) add(FuelItem.Separator)
                addAll(connectorItems)
            }
        }
        Contract.State(fuelItems = items)
    }.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Contract.State(),
    )

    /**
     * A click leaves the state unchanged; an item's checked flag changes only when
     * selectedFilterOptions emits a new set.
     */
    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.FuelClick -> {
                sendEffect(Contract.Effect.AddFuelToFilter(event.fuel))
            }
        }
    }

    /**
     * Passes its dependencies to create, which builds this view model whatever modelClass is asked
     * for and casts it to T.
     */
    class Factory(
        private val selectedFilterOptions: Flow<Set<FilterOption3>>,
        private val observeFuel: ObserveFuelUseCase,
        private val observeConnectors: ObserveConnectorsUseCase,
        private val fuelMapper: ParametrizedDataMapper<Fuel, FuelItem, Boolean>,
        private val connectorMapper: ParametrizedDataMapper<ConnectorType, FuelItem, Boolean>,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FilterFuelSectionViewModel(
                selectedFilterOptions = selectedFilterOptions,
                observeFuel = observeFuel,
                observeConnectors = observeConnectors,
                fuelMapper = fuelMapper,
                connectorMapper = connectorMapper,
            ) as T
        }
    }
}
