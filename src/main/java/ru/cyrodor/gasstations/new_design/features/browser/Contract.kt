/*
 * Defines the browser screen's contract: State carries the title, URL and optional request headers
 * to render, and Event carries what the screen reports back, a close click or an error message.
 */
package ru.cyrodor.gasstations.new_design.features.browser

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

interface Contract {
    data class State(
        val title: String,
        val url: String? = null,
        val headers: Map<String, String>? = null,
    ): ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event: ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object CloseClick: Event

        data class Error(val message: String): Event
    }

    interface Screen: ActionableScreen<Event, State>
}
