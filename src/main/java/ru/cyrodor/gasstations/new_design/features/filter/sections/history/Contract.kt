/*
 * Groups the MVI types for the filter's search-history section: the screen renders State and emits
 * Event, and Effect carries one-off actions back to whoever collects them.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.history

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.filter.sections.history.models.RecentGasStationUi

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * gasStations defaults to null, so a freshly built State carries no list at all; the
     * empty-history flag is kept separately from it.
     */
    data class State(
        val isSearchHistoryEmpty: Boolean = false,
        val gasStations: List<RecentGasStationUi>? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class RecentGasStationSelect(val gasStation: RecentGasStationUi) : Event
    }

    sealed interface Effect : SideEffect {
        data class ShowRecentGasStation(val id: String) : Effect
    }
}
