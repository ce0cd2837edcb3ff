/*
 * Defines the model-view-intent (MVI) contract for the filter's services section: the screen takes
 * ServiceClick events, renders a State with a nullable services list, and uses the
 * AddServiceToFilter side effect to pass on a chosen service.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.services

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.filter.sections.services.models.ServiceUi

interface Contract {
    interface Screen : ActionableScreen<Event, State>

    /**
     * The base types are fully qualified because the nested Event and State names would otherwise
     * shadow them.
     */
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class ServiceClick(val service: ServiceUi) : Event
    }

    /**
     * The services list defaults to null, so an unset list can be told apart from an empty one.
     */
    data class State(
        val services: List<ServiceUi>? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Effect : SideEffect {
        data class AddServiceToFilter(val service: ServiceUi) : Effect
    }
}
