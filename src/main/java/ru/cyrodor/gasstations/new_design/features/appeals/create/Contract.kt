/*
 * Declares the MVI contract for creating an appeal: one immutable State the screen renders, Events
 * the screen sends on user actions, and one-off Effects for pickers, navigation, errors and image
 * viewing. Screen ties Event and State together through ActionableScreen and adds a back handler
 * that returns a Boolean.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.create

import android.net.Uri
import ru.cyrodor.gasstations.new_design.features.appeals.create.models.AppealObject
import ru.cyrodor.gasstations.new_design.features.appeals.create.models.InputFieldsErrorUi
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealAttachmentUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.Event as BaseEvent
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.mvi.State as BaseState
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent

interface Contract {

    /**
     * Every field has a default, so State() is a valid starting state; selectedTopicIndex and
     * appealObject are nullable and start as null.
     */
    data class State(
        val isLoading: Boolean = false,
        val attachments: List<AppealAttachmentUi> = emptyList(),
        val appealTopics: List<String> = emptyList(),
        val selectedTopicIndex: Int? = null,
        val isTopicSelectInactive: Boolean = false,
        val inputFieldsError: InputFieldsErrorUi = InputFieldsErrorUi(),
        val appealObject: AppealObject? = null,
        val showSuccess: SingleEvent<Unit>? = null
    ) : BaseState

    sealed interface Event : BaseEvent {
        data object BackClick : Event
        data object OpenFilesClick : Event
        data object OpenCameraClick : Event
        /**
         * Attachment events identify the item by its Uri rather than by its position in the list.
         */
        data class AttachmentsItemClick(val attachmentUri: Uri) : Event
        data class DeleteAttachmentClick(val attachmentUri: Uri) : Event
        /**
         * Message text and appInfo arrive with the click because State has no field holding them.
         */
        data class CreateClick(val message: String, val appInfo: String) : Event
        data class AppealTopicSelected(val position: Int) : Event
        data object TextErrorReset : Event
        data object SuccessOkClick : Event
    }

    sealed interface Effect : SideEffect {
        data object OpenFiles : Effect
        data object OpenCamera : Effect
        data object NavigateBack : Effect
        data class ShowError(val message: ErrorMessage) : Effect
        /**
         * Carries the whole list of image Uris plus the index of the one shown first.
         */
        data class ShowImage(val imageUris: List<Uri>, val selectedImageIndex: Int) : Effect
    }

    interface Screen : ActionableScreen<Event, State> {

        fun handleBack(): Boolean

    }

}
