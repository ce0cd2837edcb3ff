/*
 * Turns the favourite stations stream into the favourites section State and answers a station
 * selection with an analytics event and a details effect. Each list the use case emits becomes a
 * new State. An empty list sets isNoFavorites, and each station keeps only its id, number and
 * address. Factory builds the view model from the use case it is given.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.ObserveFavoriteGasStationsUseCase
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.Contract.Event
import ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.Contract.State
import ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.models.FavoriteGasStationUi

internal class FilterFavoritesViewModel(
    observeFavoriteGasStations: ObserveFavoriteGasStationsUseCase
) : BaseMviViewModel<State, Event, Effect>() {

    /**
     * WhileSubscribed(5_000) keeps the upstream collected for 5 seconds after the last collector
     * leaves, so a short gap such as a screen rebuild does not restart it. Until the first list is
     * mapped, collectors see State().
     */
    override val screenState: StateFlow<State> = observeFavoriteGasStations()
        .map { gasStations ->
            State(
                isNoFavorites = gasStations.isEmpty(),
                favorites = gasStations.map {
                    FavoriteGasStationUi(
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
            is Event.FavoriteGasStationSelect -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.FilterFavouriteClick)
                // Only the station id is carried to the details effect; the analytics event is
                // logged before it.
                sendEffect(Effect.ShowFavoriteGasStationDetails(event.favoriteGasStation.id))
            }
        }
    }

    internal class Factory(
        private val observeFavoriteGasStationsUseCase: ObserveFavoriteGasStationsUseCase
    ) : ViewModelProvider.Factory {
        /**
         * create ignores modelClass and always returns this view model, hence the unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FilterFavoritesViewModel(observeFavoriteGasStationsUseCase) as T
    }
}
