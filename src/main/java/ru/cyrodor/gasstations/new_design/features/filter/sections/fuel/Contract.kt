/*
 * MVI contract for the filter's fuel section: the state carries the item list, a fuel click is the
 * only event, and adding that fuel to the filter is the only effect.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models.FuelItem

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * A null list means no items have been built yet.
     */
    data class State(
        val fuelItems: List<FuelItem>? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        data class FuelClick(val fuel: FuelItem) : Event
    }

    sealed interface Effect : SideEffect {

        data class AddFuelToFilter(val fuel: FuelItem) : Effect
    }
}
