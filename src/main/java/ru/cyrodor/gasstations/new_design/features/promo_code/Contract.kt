/*
 * Defines the MVI contract for a screen that hosts a nested flow: the screen exposes a fragment
 * container, state flags for back and close controls, click events, and an effect that closes the
 * flow.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code

import androidx.fragment.app.FragmentContainerView
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {

    interface Screen : ActionableScreen<Event, State> {
        /**
         * Container view in which the flow's fragments are shown.
         */
        val flowContainer: FragmentContainerView
    }

    /**
     * Both flags default to false, so a fresh state offers neither back nor close until updated.
     */
    data class State(
        val isBackNavigationAvailable: Boolean = false,
        val isCloseAvailable: Boolean = false,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object BackClick : Event
        data object CloseClick : Event
    }

    sealed interface Effect : SideEffect {
        data object CloseFlow : Effect
    }
}
