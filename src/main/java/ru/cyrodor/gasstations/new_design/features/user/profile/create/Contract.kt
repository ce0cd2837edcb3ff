/*
 * Declares the MVI contract for the screen that creates a user profile. The screen is typed on
 * Event and State: it sends Event values up, and State is a snapshot of the form and its validity
 * flags. One-off actions travel as Effect values instead of living in State, such as error
 * messages, the date picker, alerts, closing the flow and opening a document.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.user.profile.create.models.CreatableUserUi
import ru.cyrodor.gasstations.new_design.features.user.profile.create.models.DocumentType

interface Contract {
    /**
     * Name, email and birthday each have a Changed event carrying the new value and a payload-free
     * ErrorReset event, matching the three validity flags in State.
     */
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class NameChanged(val name: String): Event
        data object NameErrorReset: Event

        data class EmailChanged(val email: String): Event
        data object EmailErrorReset: Event

        data class BirthdayChanged(val birthday: Long): Event
        data object BirthdayErrorReset: Event

        data object BirthdayClick: Event
        data class GenderChanged(val genderIndex: Int): Event
        data class LinkClick(val documentType: DocumentType): Event
        /**
         * The advertising checkbox value arrives with the click itself rather than through a
         * separate Changed event.
         */
        data class DoneClick(val isReceiveAdvertising: Boolean): Event
        data object ContinueWithoutCheckBoxClick: Event
        data object CancelClick : Event
    }

    interface Screen : ActionableScreen<Event, State>

    sealed interface Effect : SideEffect {
        data class ShowError(val error: ErrorMessage) : Effect

        /**
         * The date uses the same Long type as BirthdayChanged's value.
         */
        data class ShowDatePicker(val date: Long): Effect

        data object ShowCheckBoxAlert : Effect
        data object CancelCreation : Effect
        data object FinishCreation: Effect

        data class OpenDocument(val documentType: DocumentType): Effect
    }

    /**
     * The validity flags default to true, so a fresh state shows no field errors before any input.
     */
    data class State(
        val isLoading: Boolean = false,
        val creatableUser: CreatableUserUi = CreatableUserUi(),
        val isNameValid: Boolean = true,
        val isEmailValid: Boolean = true,
        val isBirthdayValid: Boolean = true,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State
}
