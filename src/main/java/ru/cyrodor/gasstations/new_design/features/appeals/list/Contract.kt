/*
 * Declares the list screen's contract: the state it renders, the events it sends to
 * AppealsViewModel and the one-off effects it receives.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.list

import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealListItem
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * appeals stays null until a load succeeds and may then be empty, so null and empty differ.
     */
    data class State(
        val isLoading: Boolean = false,
        val appeals: List<AppealListItem>? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object BackClick : Event
        data object RefreshSwipe : Event
        /**
         * The view model uses only this item's id.
         */
        data class AppealsItemClick(val appeal: AppealListItem) : Event
        data object CreateAppealClick : Event
    }

    interface Effect : SideEffect {
        data object NavigateBack : Effect
        /**
         * Nullable because the lookup by id can find nothing.
         */
        data class ShowDetails(val appeal: AppealUi?) : Effect
        data class ShowError(val message: ErrorMessage) : Effect
        data object ShowCreateAppealForm : Effect
    }
}
