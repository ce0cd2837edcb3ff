/*
 * Defines the MVI types for the donate flow host. There is one user event, a render state, and the
 * one-shot effects. The screen interface must also expose a FragmentContainerView alongside its
 * events and state.
 */
package ru.cyrodor.gasstations.new_design.features.charity.donate

import androidx.fragment.app.FragmentContainerView

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object BackClick : Event
    }

    /**
     * Both flags default to false, so a State() built with no arguments means no back navigation
     * and no loading.
     */
    data class State(
        val isBackNavigationAvailable: Boolean = false,
        val isLoading: Boolean = false,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Effect : SideEffect {
        data object DonateComplete : Effect
        data class NavigateToSuccess(val bonuses: Int) : Effect

        data object NavigateBack : Effect

        data class ShowError(val message: ErrorMessage) : Effect
    }

    interface Screen : ActionableScreen<Event, State> {
        val flowContainer: FragmentContainerView
    }
}
