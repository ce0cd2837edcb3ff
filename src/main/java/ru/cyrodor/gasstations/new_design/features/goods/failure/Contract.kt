/*
 * Defines the failure screen's MVI contract: a single close event, a state holding an optional
 * error message, and a screen that renders that state.
 */
package ru.cyrodor.gasstations.new_design.features.goods.failure

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

interface Contract {

  sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
    data object CloseClicked : Event
  }

  data class State(val errorMessage: String?) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

  interface Screen: ActionableScreen<Event, State>
}
