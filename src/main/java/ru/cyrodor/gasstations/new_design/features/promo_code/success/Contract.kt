/*
 * Defines the success screen's MVI contract: the state it renders, the single close event it
 * emits, and the view interface that combines them.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code.success

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

interface Contract {
    /**
     * Both fields default to null, so a default State renders empty title and code texts.
     */
    data class State(
        val code: String? = null,
        val title: String? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object CloseClick : Event
    }

    interface Screen : ActionableScreen<Event, State>
}
