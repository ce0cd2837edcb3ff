/*
 * Declares the filter screen's MVI contract: a State holding a mode, an optional list of found gas
 * stations and a controls-visibility flag, Event types for user input, and Effect types for side
 * effects. Screen binds Event and State together through ActionableScreen.
 */
package ru.cyrodor.gasstations.new_design.features.filter

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.new_design.features.filter.search.models.FoundGasStationUi

interface Contract {

    /**
     * gasStations defaults to null, which is distinct from an empty list, and mode starts as
     * Filter.
     */
    data class State(val mode: FilterMode = FilterMode.Filter,
                     val gasStations: List<FoundGasStationUi>? = null,
                     val isFilterControlsVisible: Boolean = true) : ru.cyrodor.gasstations.new_design.features.common.mvi.State {

        sealed interface FilterMode {
            data object Filter : FilterMode
            data object Search : FilterMode
        }
    }

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class ToggleFilterOption(val option: FilterOption3) : Event
        data class SearchQueryInput(val query: String) : Event
        data class FoundGasStationSelect(val gasStation: FoundGasStationUi) : Event
        /**
         * position is a plain index, and nothing here checks its range.
         */
        data class SectionSelect(val position: Int) : Event
        data object ApplyClick : Event
        data object ResetClick : Event
        data object CloseClick : Event
    }

    sealed interface Effect : SideEffect {
        data object ResetFilter : Effect
        /**
         * Because options is a Set, a repeated FilterOption3 appears only once.
         */
        data class ApplyFilterOptions(val options: Set<FilterOption3>) : Effect
        data class ShowFoundGasStation(val id: String) : Effect
        data object CloseFilter : Effect
    }

    interface Screen : ActionableScreen<Event, State>
}
