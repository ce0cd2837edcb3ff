/*
 * Declares the MVI contract for the legal notice screen. The state is the list of documents to
 * show, the one event is a document selection, and the screen both renders state and emits events.
 */
package ru.cyrodor.gasstations.new_design.features.legal

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.legal.models.LegalDocumentUi

internal class Contract {

    // mvi overrides

    data class State(
        val documents: List<LegalDocumentUi>,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface  Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class DocumentSelect(val document: LegalDocumentUi) : Event
    }

    // screen
    interface LegalNoticeScreen : ActionableScreen<Event, State>
}
