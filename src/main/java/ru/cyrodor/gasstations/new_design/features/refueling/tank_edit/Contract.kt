/*
 * Defines what the tank-edit screen and its view model exchange. The screen sends volume text and
 * save clicks as events. It renders states whose validity flag enables saving, and closing is a
 * one-off effect.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.tank_edit

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {

    sealed interface State : ru.cyrodor.gasstations.new_design.features.common.mvi.State {
        val isVolumeValid: Boolean

        /**
         * Only Initial carries volume text, which render writes into the field; Content has none,
         * so later renders leave typing untouched.
         */
        data class Initial(
            val volume: String,
            override val isVolumeValid: Boolean
        ) : State

        data class Content(override val isVolumeValid: Boolean) : State
    }

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        data class VolumeChange(val volume: String) : Event

        data object SaveClick : Event
    }

    sealed interface Screen : ActionableScreen<Event, State>

    sealed interface Effect : SideEffect {

        data object CloseScreen : Effect
    }
}
