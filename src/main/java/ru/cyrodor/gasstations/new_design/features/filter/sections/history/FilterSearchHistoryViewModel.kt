/*
 * Turns the stream of search-history stations into screen State and turns station taps into
 * navigation effects. Every emitted list becomes a State that holds an emptiness flag and a UI
 * model for each station. The state flow starts as State() until the first list arrives. Factory
 * builds the view model around the use case it is given.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.ObserveGasStationsSearchHistoryUseCase
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.filter.sections.history.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.filter.sections.history.Contract.Event
import ru.cyrodor.gasstations.new_design.features.filter.sections.history.Contract.State
import ru.cyrodor.gasstations.new_design.features.filter.sections.history.models.RecentGasStationUi

internal class FilterSearchHistoryViewModel(
    observeGasStationsSearchHistory: ObserveGasStationsSearchHistoryUseCase
) : BaseMviViewModel<State, Event, Effect>() {

    /**
     * The use case flow is collected only while someone is subscribed, and it keeps running for 5
     * seconds after the last subscriber leaves, so a quick resubscribe reuses the same collection.
     */
    override val screenState: StateFlow<State> = observeGasStationsSearchHistory()
        .map { gasStations ->
            State(
                isSearchHistoryEmpty = gasStations.isEmpty(),
                gasStations = gasStations.map {
                    // Only id, number and address reach the UI model.
                    RecentGasStationUi(
                        id = it.id,
                        number = it.number,
                        address = it.address
                    )
                }
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = State()
        )

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.RecentGasStationSelect -> {
                // The analytics event is logged before the effect is sent.
                AnalyticsManager.logEvent(RedesignAnalyticEvent.FilterHistoryClick)
                // Only the station id goes out with the effect.
                sendEffect(Effect.ShowRecentGasStation(event.gasStation.id))
            }
        }
    }

    internal class Factory(
        private val observeGasStationsSearchHistory: ObserveGasStationsSearchHistoryUseCase
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Each call builds a new view model with the stored use case.
            return FilterSearchHistoryViewModel(observeGasStationsSearchHistory) as T
        }
    }

}
