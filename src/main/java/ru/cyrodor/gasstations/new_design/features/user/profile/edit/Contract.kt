/*
 * Declares the message types of an MVI-style profile edit screen. Events carry user input in,
 * effects describe one-off actions going out (navigating back, showing a date picker or an error),
 * and State holds what the screen renders. Email confirmation events sit under their own sealed
 * subtype.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.models.EmailConfirmState
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.models.EditableProfileUi
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.models.InputFieldsErrorUi

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * The parent interface is written with its full package because the nested name Event would
     * otherwise refer to this interface itself.
     */
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        data object BackClick : Event
        data object DoneClick : Event

        /**
         * Grouping these under one sealed subtype lets a single when branch match every email
         * confirmation event.
         */
        sealed interface EmailConfirmEvent : Event {

            data object ResendClick : EmailConfirmEvent
            data object DescriptionFurtherClick : EmailConfirmEvent
            data class CodeEntered(val code: String) : EmailConfirmEvent
            data object Reset : EmailConfirmEvent
        }

        data class NameChanged(val name: String) : Event
        /**
         * Carries a selected position as an Int rather than a gender value.
         */
        data class GenderChanged(val position: Int) : Event
        data class EmailChanged(val email: String) : Event
        data object BirthdayClick : Event
        data class BirthdayChanged(val birthday: Long) : Event
        data class SetBottomSheetLocked(val isLocked: Boolean) : Event

        data object NameErrorReset : Event
        data object EmailErrorReset : Event
        data object BirthdayErrorReset : Event
    }

    sealed interface Effect : SideEffect {

        data object NavigateBack : Effect
        data class ShowDatePicker(val date: Long) : Effect
        /**
         * isEmailRequest defaults to false, so ordinary errors need not set it.
         */
        data class ShowError(val message: ErrorMessage, val isEmailRequest: Boolean = false) : Effect
    }

    /**
     * Every field has a default, so State() gives a complete starting state; the supertype is
     * fully qualified for the same shadowing reason as Event.
     */
    data class State(
        val isLoading: Boolean = false,
        val profile: EditableProfileUi = EditableProfileUi(),
        val inputFieldsError: InputFieldsErrorUi = InputFieldsErrorUi(),
        val isBottomSheetLocked: SingleEvent<Boolean> = SingleEvent(false),
        val emailConfirmState: EmailConfirmState? = null,
        val isProfileChanged: Boolean = false,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State
}
