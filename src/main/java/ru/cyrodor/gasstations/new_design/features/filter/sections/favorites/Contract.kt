/*
 * Defines the MVI types for the favorites section. State holds the favorites list, the event
 * reports a selected favorite, and the effect asks to open a station's details by its id.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.favorites

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.models.FavoriteGasStationUi

interface Contract {
    interface Screen : ActionableScreen<Event, State>

    /**
     * By default the state has no favorites list and isNoFavorites is false.
     */
    data class State(
        val isNoFavorites: Boolean = false,
        val favorites: List<FavoriteGasStationUi>? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class FavoriteGasStationSelect(val favoriteGasStation: FavoriteGasStationUi) : Event
    }

    interface Effect : SideEffect {
        data class ShowFavoriteGasStationDetails(val id: String) : Effect
    }
}
