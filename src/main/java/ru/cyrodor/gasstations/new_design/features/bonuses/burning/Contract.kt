/*
 * Declares the MVI pieces of the burning bonuses screen: a State with a loading flag and nullable
 * mapped bonuses (null by default), a ShowError side effect carrying an ErrorMessage, a single
 * BACK_CLICK event, and a Screen typed to that event and state.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning

import ru.cyrodor.gasstations.new_design.features.bonuses.burning.models.BurningBonusesUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {

    data class State(
        val isLoading: Boolean = false,
        val bonuses: BurningBonusesUi? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Effect : SideEffect {
        data class ShowError(val message: ErrorMessage) : Effect
    }

    enum class Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        BACK_CLICK
    }

    interface Screen : ActionableScreen<Event, State> {
    }
}
