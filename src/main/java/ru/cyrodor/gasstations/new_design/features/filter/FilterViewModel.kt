/*
 * Holds the state of the gas station filter screen: the chosen filter options in their own
 * StateFlow, the current section, and a screen state that switches between filter and search
 * modes. Screen events arrive through handleEvent, which toggles options, tracks the section, runs
 * searches and sends effects to close, reset, apply the options or open a found station. Searches
 * and search history saves each run in a viewModelScope job, and a new job of the same kind
 * cancels the one before it.
 */
package ru.cyrodor.gasstations.new_design.features.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationsByQueryUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.SaveGasStationToSearchHistoryUseCase
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterSection
import ru.cyrodor.gasstations.new_design.features.filter.search.models.FoundGasStationUi

class FilterViewModel(
    selectedOptions: Set<FilterOption3>?,
    private val getGasStationsByQuery: GetGasStationsByQueryUseCase,
    private val saveGasStationToSearchHistory: SaveGasStationToSearchHistoryUseCase,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    override val initial: Contract.State get() =
        Contract.State()

    private var searchGasStationsJob: Job? = null

    private var saveGasStationsToSearchHistoryJob: Job? = null

    /**
     * Starts from the options passed in, or an empty set when they are null. Only
     * ToggleFilterOption changes it, and ApplyClick reads it.
     */
    private val _selectedFilterOptions: MutableStateFlow<Set<FilterOption3>> = MutableStateFlow(
        (selectedOptions ?: emptySet())
    )
    val selectedFilterOptions: StateFlow<Set<FilterOption3>> =
        _selectedFilterOptions.asStateFlow()

    private var currentSection = FilterSection.FUEL

    override fun handleEvent(event: Contract.Event) {
        when(event) {

            Contract.Event.CloseClick -> sendEffect(Contract.Effect.CloseFilter)
            Contract.Event.ApplyClick -> {
                // Each flag logs at most one analytics event. For example, a set with one
                // non-electro Fuel and one Service logs FilterFeature and FilterFuel but not
                // FilterElectro. The whole set is then sent unchanged in the apply effect.
                val isService = _selectedFilterOptions.value.any { it is FilterOption3.Service }
                val isFuel = _selectedFilterOptions.value.any { it is FilterOption3.Fuel && !it.isElectro }
                val isElectro = _selectedFilterOptions.value.any { it is FilterOption3.Fuel && it.isElectro }
                if (isService) AnalyticsManager.logEvent(RedesignAnalyticEvent.FilterFeature)
                if (isFuel) AnalyticsManager.logEvent(RedesignAnalyticEvent.FilterFuel)
                if (isElectro) AnalyticsManager.logEvent(RedesignAnalyticEvent.FilterElectro)
                sendEffect(Contract.Effect.ApplyFilterOptions(_selectedFilterOptions.value))
            }
            Contract.Event.ResetClick -> sendEffect(Contract.Effect.ResetFilter)

            is Contract.Event.ToggleFilterOption -> _selectedFilterOptions.update { filters ->
                val option = event.option
                // Works as a toggle: an option already in the set is removed and a missing one is
                // added, so toggling the same option twice restores the set. Matching depends on
                // FilterOption3 equality.
                if (filters.contains(option)) filters - option
                else filters + option
            }

            is Contract.Event.SectionSelect -> {
                // The position is used as an index into FilterSection.entries. A position outside
                // that range returns early and leaves both the section and the state unchanged.
                val newSection = FilterSection.entries.getOrNull(event.position) ?: return
                currentSection = newSection
                // Controls stay hidden while search results are shown, even when the new section
                // is FUEL or SERVICES.
                val filterControlsVisible =
                    currentState.mode != Contract.State.FilterMode.Search &&
                        isFilterControlsVisible()
                _screenState.update { it.copy(isFilterControlsVisible = filterControlsVisible) }
            }

            is Contract.Event.SearchQueryInput -> searchGasStations(event.query)

            is Contract.Event.FoundGasStationSelect -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.FilterSearchClick)
                // Only the latest selection's save keeps running. The effect below is sent at once
                // and does not wait for the save to finish.
                saveGasStationsToSearchHistoryJob?.cancel()
                saveGasStationsToSearchHistoryJob = viewModelScope.launch {
                    saveGasStationToSearchHistory(event.gasStation.id)
                }
                sendEffect(Contract.Effect.ShowFoundGasStation(event.gasStation.id))
            }
        }
    }

    private fun searchGasStations(query: String) {
        // Cancelling first means that a blank query also stops a search that is still running.
        searchGasStationsJob?.cancel()
        // A blank query in search mode returns to filter mode and clears the results. A blank
        // query in filter mode does not take this branch and is passed to the search use case.
        if (
            query.isBlank() &&
            currentState.mode == Contract.State.FilterMode.Search
        ) {
            _screenState.update {
                it.copy(
                    mode = Contract.State.FilterMode.Filter,
                    gasStations = null,
                    isFilterControlsVisible = isFilterControlsVisible(),
                )
            }
            return
        }
        searchGasStationsJob = viewModelScope.launch {
            val gasStations = getGasStationsByQuery(query)
                .map { gasStation ->
                    FoundGasStationUi(
                        id = gasStation.id,
                        number = gasStation.number,
                        address = gasStation.address,
                    )
                }
            // A search cancelled by a newer query while the use case ran does not overwrite the
            // newer state.
            if (isActive) {
                _screenState.update {
                    it.copy(
                        mode = Contract.State.FilterMode.Search,
                        gasStations = gasStations,
                        isFilterControlsVisible = false,
                    )
                }
            }
        }
    }

    /**
     * Only the FUEL and SERVICES sections show the filter controls.
     */
    private fun isFilterControlsVisible() =
        currentSection == FilterSection.FUEL ||
            currentSection == FilterSection.SERVICES


    class Factory(
        private val selectedOptions: Set<FilterOption3>?,
        private val getGasStationsByQuery: GetGasStationsByQueryUseCase,
        private val saveGasStationToSearchHistory: SaveGasStationToSearchHistoryUseCase,
    ) : ViewModelProvider.Factory {

        /**
         * Ignores modelClass and always builds a FilterViewModel. The unchecked cast fails only
         * when a caller asks for a different class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FilterViewModel(
                selectedOptions = selectedOptions,
                getGasStationsByQuery = getGasStationsByQuery,
                saveGasStationToSearchHistory = saveGasStationToSearchHistory,
            ) as T
    }
}
