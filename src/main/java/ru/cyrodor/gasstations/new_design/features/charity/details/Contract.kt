/*
 * Defines the state, events and effects that the person details screen and its view model
 * exchange. The screen sends Event values and draws State. The view model answers with Effect
 * values for navigating back or opening a donation for a person id.
 */
package ru.cyrodor.gasstations.new_design.features.charity.details

import ru.cyrodor.gasstations.new_design.features.charity.details.models.CharityPersonDetails
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {
    interface Screen: ActionableScreen<Event, State>

    data class State(
        val personDetails: CharityPersonDetails? = null
    ): ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event: ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object BackClick : Event

        data object DonateClick : Event
    }

    sealed interface Effect: SideEffect {
        data object NavigateBack : Effect

        data class OpenDonate(
            val personId: Int
        ) : Effect
    }
}
