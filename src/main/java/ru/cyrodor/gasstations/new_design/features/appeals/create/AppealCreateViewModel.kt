/*
 * Runs the create-appeal screen: it loads the appeal topics when constructed, keeps a list of
 * attached file URIs, checks the form and submits the appeal. The UI passes Contract.Event values
 * to handleEvent, which either updates _screenState or sends a one-off Contract.Effect. Screen
 * state holds only topic titles and a copy of the attachments, while the model keeps the full
 * topic list and the mutable attachment list itself. Submitting uploads all attachments at the
 * same time, then creates the appeal with the ids of the uploads that succeeded and the id of the
 * selected topic.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.create

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.CreateAppealUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.GetAppealTopicsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.UploadAppealAttachmentUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealCreate
import ru.cyrodor.gasstations.new_design.features.appeals.create.models.AppealObject
import ru.cyrodor.gasstations.new_design.features.appeals.create.models.AppealTopicUi
import ru.cyrodor.gasstations.new_design.features.appeals.create.models.InputFieldsErrorUi
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealAttachmentUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent

class AppealCreateViewModel(
    private val getAppealTopics: GetAppealTopicsUseCase,
    private val uploadAttachment: UploadAppealAttachmentUseCase,
    private val createAppeal: CreateAppealUseCase,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Read inside the topic-loading coroutine only after the topics have arrived, so a value set
     * after construction can still preselect a topic.
     */
    var argsAppealTopicId: Int? = null

    /**
     * Lets a selected index in state be mapped back to a topic id when submitting, because state
     * keeps only the titles.
     */
    private var appealTopics: List<AppealTopicUi> = listOf()

    /**
     * The only mutable copy of the attachments; state always gets a snapshot through toList, so
     * later edits here do not change a state already emitted.
     */
    private val attachments = mutableListOf<AppealAttachmentUi>()

    var cameraImageFileUri: Uri? = null

    /**
     * Loading starts as soon as the model is created, before any event arrives.
     */
    init {
        loadAppealTopics()
    }

    fun addAttachment(uri: Uri) {
        attachments.add(AppealAttachmentUi(null, uri))
        // The snapshot is taken after the add, so state lists the new URI last.
        _screenState.update { state -> state.copy(attachments = attachments.toList()) }
    }

    fun setAppealObject(appealObject: AppealObject?) {
        _screenState.update { state -> state.copy(appealObject = appealObject) }
    }

    override val initial: Contract.State get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.OpenCameraClick -> sendEffect(Contract.Effect.OpenCamera)
            is Contract.Event.OpenFilesClick -> sendEffect(Contract.Effect.OpenFiles)
            is Contract.Event.BackClick -> sendEffect(Contract.Effect.NavigateBack)
            is Contract.Event.SuccessOkClick -> sendEffect(Contract.Effect.NavigateBack)
            is Contract.Event.TextErrorReset -> _screenState.update { state ->
                state.copy(inputFieldsError = state.inputFieldsError.copy(text = false))
            }
            is Contract.Event.AttachmentsItemClick -> {
                // This local list of URIs shadows the field, which is why the search below uses
                // this.attachments.
                val attachments = attachments.map { it.uri }
                // Falls back to index 0 when the URI is not attached; for attachments [a, b, c],
                // clicking b gives 1 and an unknown URI gives 0.
                val index: Int = this.attachments.indexOfFirst {
                    it.uri == event.attachmentUri
                }.takeIf { it != -1 } ?: 0
                _sideEffect.trySend(
                    Contract.Effect.ShowImage(
                        imageUris = attachments,
                        selectedImageIndex = index
                    )
                )
            }
            is Contract.Event.DeleteAttachmentClick -> {
                // Removes every entry with that URI, so duplicates of the same file all go at
                // once.
                attachments.removeAll { it.uri == event.attachmentUri }
                _screenState.update { it.copy(attachments = attachments.toList()) }
            }
            is Contract.Event.AppealTopicSelected -> {
                // Choosing a topic also clears its error flag; the text flag is cleared separately
                // by TextErrorReset.
                _screenState.update {
                    it.copy(
                        selectedTopicIndex = event.position,
                        inputFieldsError = it.inputFieldsError.copy(
                            topic = false
                        )
                    )
                }
            }
            is Contract.Event.CreateClick -> {
                with(currentState) {
                    // Starts from the current error flags, so validation can only set flags and
                    // never clears ones already shown.
                    val updatedInputFieldsError = validateAppeal(
                        message = event.message,
                        selectedTopicIndex = selectedTopicIndex,
                        inputFieldsError = inputFieldsError
                    )
                    // With a blank message and no topic, both flags are set and create is not
                    // called; the request is sent only when validation passes.
                    if (updatedInputFieldsError.hasError()) {
                        _screenState.update { it.copy(inputFieldsError = updatedInputFieldsError) }
                    } else {
                        create(event)
                    }
                }
            }
        }
    }

    private fun loadAppealTopics() {
        _screenState.update { state -> state.copy(isLoading = true) }
        viewModelScope.launch {
            // Outcome values other than Success and Failure leave isLoading set to true.
            val appealTopicsOutcome = getAppealTopics()
            if (appealTopicsOutcome is Outcome.Success) {
                // The topic order here sets the indices that selectedTopicIndex refers to, both in
                // state and in create.
                appealTopics = appealTopicsOutcome.value.map {
                    AppealTopicUi(
                        id = it.id,
                        title = it.title
                    )
                }
                val appealTopicTitles = appealTopics.map {
                    it.title
                }
                // Preselect the topic passed in the screen arguments, if it is in the list
                val preSelectedAppealTopicIndex = appealTopics.indexOf (
                    appealTopics.firstOrNull { argsAppealTopicId != null && argsAppealTopicId == it.id }
                ).takeIf { it != -1 }
                // isTopicSelectInactive is true only when the argument id matched a loaded topic.
                _screenState.update { state ->
                    state.copy(
                        isLoading = false,
                        appealTopics = appealTopicTitles,
                        selectedTopicIndex = preSelectedAppealTopicIndex,
                        isTopicSelectInactive = preSelectedAppealTopicIndex != null,
                    )
                }
            } else if (appealTopicsOutcome is Outcome.Failure) {
                // Loading is turned off before the error is sent, so the screen does not stay busy
                // after a failure.
                _screenState.update { it.copy(isLoading = false) }
                _sideEffect.trySend(
                    Contract.Effect.ShowError(
                        errorDecoder.getMessage(appealTopicsOutcome.cause)
                    )
                )
            }
        }
    }

    private fun validateAppeal(
        message: String,
        selectedTopicIndex: Int?,
        inputFieldsError: InputFieldsErrorUi
    ): InputFieldsErrorUi {
        // A flag already true stays true; for example, if text was already true and the message is
        // now non-blank, text remains true.
        var updatedErrors = inputFieldsError
        if (message.isBlank()) {
            updatedErrors = updatedErrors.copy(text = true)
        }
        if (selectedTopicIndex == null) {
            updatedErrors = updatedErrors.copy(topic = true)
        }
        return updatedErrors
    }

    /**
     * Called only after validation, so selectedTopicIndex is non-null here; the ?: 0 below never
     * comes into play on this path.
     */
    private fun create(event: Contract.Event.CreateClick) {
        _screenState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Each upload runs in its own child coroutine, and awaitAll keeps the results in the
            // same order as the attachments.
            val uploadAttachmentResults = attachments.map {
                async { uploadAttachment(it.uri) }
            }.awaitAll()
            // For three attachments where the second upload fails, this ends as the ids of the
            // first and third, in that order.
            val uploadedAttaches = mutableListOf<Int>()
            uploadAttachmentResults.forEach {
                if (it is Outcome.Success) {
                    uploadedAttaches.add(it.value.id)
                } else if (it is Outcome.Failure) {
                    // failed uploads are left out of the appeal
                }
            }
            // The topic and appeal object are read from currentState when the uploads finish, not
            // when the button was clicked.
            val createAppealResult = createAppeal(
                AppealCreate(
                    topicTypeId = appealTopics[currentState.selectedTopicIndex ?: 0].id,
                    text = event.message + event.appInfo,
                    objectType = currentState.appealObject?.type,
                    objectId = currentState.appealObject?.id,
                    attachmentIds = uploadedAttaches
                )
            )
            if (createAppealResult is Outcome.Success) {
                _screenState.update {
                    it.copy(
                        isLoading = false,
                        showSuccess = SingleEvent(Unit)
                    )
                }
            } else if (createAppealResult is Outcome.Failure) {
                _screenState.update { it.copy(isLoading = false) }
                sendEffect(
                    Contract.Effect.ShowError(
                        errorDecoder.getMessage(createAppealResult.cause)
                    )
                )
            }
        }
    }

    /**
     * Gives the four dependencies to each new model it builds.
     */
    class Factory(
        private val getAppealTopics: GetAppealTopicsUseCase,
        private val uploadAttachment: UploadAppealAttachmentUseCase,
        private val createAppeal: CreateAppealUseCase,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        /**
         * Builds an AppealCreateViewModel whatever modelClass is asked for; the cast is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AppealCreateViewModel(
                getAppealTopics = getAppealTopics,
                uploadAttachment = uploadAttachment,
                createAppeal = createAppeal,
                errorDecoder = errorDecoder,
            ) as T
    }
}
