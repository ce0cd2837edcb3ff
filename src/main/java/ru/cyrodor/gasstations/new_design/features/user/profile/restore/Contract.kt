/*
 * Sets out the restore-profile screen's MVI contract: a loading flag as state, one restore click
 * event, and effects that show an error or open the user profile.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.restore

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {
    data class State(
        val isLoading: Boolean = false,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    /**
     * The name is fully qualified for the same reason as State.
     */
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object RestoreProfileClick : Event
    }

    sealed interface Effect : SideEffect {
        data class ShowError(val message: ErrorMessage) : Effect
        data object ShowUserProfile : Effect
    }

    interface Screen : ActionableScreen<Event, State>
}
