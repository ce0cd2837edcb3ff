/*
 * Holds the state for the appeal details screen and turns a passed-in appeal into the list rows
 * the screen shows. setAppeal fills the state: it sets the header data at once. It then either
 * builds the rows straight away or, when the appeal has attachments, loads them in viewModelScope
 * with isLoading on and builds the rows when the load ends. The attachments from a successful load
 * are kept in appealAttachmentsUi, which handleEvent later reads to turn an attachment click into
 * an image effect. Link clicks pass straight through as a ShowUrl effect.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors.GetAppealAttachmentsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealAttachment
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealAttachmentUi
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealDetailsListItem
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealDetailsMessageItemUi
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealDetailsUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

class AppealDetailsViewModel(
    private val getAppealAttachments: GetAppealAttachmentsUseCase,
    private val appealAttachmentMapper: Mapper<List<AppealAttachment>, List<AppealAttachmentUi>>,
    private val errorDecoder: ErrorDecoderNew
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {
    override val initial: Contract.State
        get() = Contract.State()

    private var appealId: String? = null
    /**
     * Written only by a successful attachment load in setAppeal. Until then, and after a failed
     * load, it stays empty, so an attachment click sends ShowImage with an empty list and index 0.
     */
    private var appealAttachmentsUi: List<AppealAttachmentUi> = emptyList()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.AttachmentsItemClick -> {
                val urls = appealAttachmentsUi.map { it.uri }
                // The start index is the position of the first attachment whose uri equals the
                // clicked one, or 0 when none matches. For example, with uris a, b, c, a click on
                // b gives index 1, and an unknown uri gives 0.
                val index = appealAttachmentsUi
                    .find { it.uri == event.attachmentUri }
                    ?.let { uri -> appealAttachmentsUi.indexOf(uri) }
                    ?.takeIf { it != -1 }
                    ?: 0
                sendEffect(Contract.Effect.ShowImage(urls, index))
            }
            is Contract.Event.UrlClick -> {
                sendEffect(Contract.Effect.ShowUrl(event.uri))
            }
        }
    }

    fun setAppeal(appeal: AppealUi) {
        appealId = appeal.id
        updateState {
            copy(
                appealDetails = AppealDetailsUi(
                    serialNumber = appeal.serialNumber,
                    status = appeal.status,
                    statusTitle = appeal.statusTitle
                )
            )
        }

        // Without attachments there is nothing to load, so the else branch builds the rows at once
        // and leaves isLoading false.
        if (appeal.hasAttachments) {
            updateState { copy(isLoading = true) }

            viewModelScope.launch {
                when (val result = getAppealAttachments(appeal.id)) {
                    is Outcome.Success -> {
                        // Attachments with a null uri are filtered out before mapping, so only
                        // attachments that have a uri reach the mapper and the later click lookup.
                        appealAttachmentsUi = appealAttachmentMapper.map(
                            result.value.filter { it.uri != null }
                        )

                        updateState { copy(isLoading = false, itemList = createItemList(appeal, appealAttachmentsUi)) }
                    }
                    is Outcome.Failure -> {
                        // On failure the rows are still built, without attachments, so the appeal
                        // text stays visible while the error is sent as a one-off effect.
                        updateState { copy(isLoading = false, itemList = createItemList(appeal, emptyList())) }
                        sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(result.cause)))
                    }
                }
            }
        } else {
            updateState { copy(isLoading = false, itemList = createItemList(appeal, emptyList())) }
        }
    }

    /**
     * Rows are added in a fixed order. The status row comes first, then the user's message
     * carrying the attachments, then an operator message from the appeal_registered_message
     * resource dated with the creation date. The operator response follows last, if there is one.
     */
    private fun createItemList(appeal: AppealUi, appealsAttachments: List<AppealAttachmentUi>): List<AppealDetailsListItem> {
        return mutableListOf<AppealDetailsListItem>().apply {
            // Only the icon depends on the status: CLOSED and UNKNOWN get the check mark, and the
            // other four statuses get the wait icon. The title is appeal.statusTitle in every
            // branch.
            val statusPair = when (appeal.status) {
                AppealUi.Status.CLOSED -> appeal.statusTitle to ru.cyrodor.ui.R.drawable.ic_check_mark
                AppealUi.Status.CREATED -> appeal.statusTitle to ru.cyrodor.ui.R.drawable.ic_wait
                AppealUi.Status.PROCESSING -> appeal.statusTitle to ru.cyrodor.ui.R.drawable.ic_wait
                AppealUi.Status.INFO_REQUESTED -> appeal.statusTitle to ru.cyrodor.ui.R.drawable.ic_wait
                AppealUi.Status.SOLUTION_PROPOSED -> appeal.statusTitle to ru.cyrodor.ui.R.drawable.ic_wait
                AppealUi.Status.UNKNOWN -> appeal.statusTitle to ru.cyrodor.ui.R.drawable.ic_check_mark
            }

            add(AppealDetailsListItem.Status(statusPair.first, statusPair.second))

            add(AppealDetailsListItem.Message(
                AppealDetailsMessageItemUi(
                    StringValue.DynamicString(appeal.text),
                    appeal.createdDate,
                    appealsAttachments,
                    AppealDetailsMessageItemUi.Type.USER
                )
            ))

            add(AppealDetailsListItem.Message(
                AppealDetailsMessageItemUi(
                    StringValue.StringResource(ru.cyrodor.gasstations.presentation.R.string.appeal_registered_message),
                    appeal.createdDate,
                    type = AppealDetailsMessageItemUi.Type.OPERATOR
                )
            ))

            // A null, empty or whitespace-only operator response adds no row. Otherwise the
            // response is shown as an operator message dated with the appeal's closed date.
            appeal.operatorResponse.takeIf { !it.isNullOrBlank() }?.let {
                add(AppealDetailsListItem.Message(
                    AppealDetailsMessageItemUi(
                        StringValue.DynamicString(it),
                        appeal.closedDate,
                        type = AppealDetailsMessageItemUi.Type.OPERATOR
                    )
                ))
            }
        }
    }

    /**
     * Returns a new AppealDetailsViewModel built with these three dependencies, whatever
     * modelClass is requested. The cast to T is unchecked.
     */
    class Factory(
        private val getAppealAttachments: GetAppealAttachmentsUseCase,
        private val appealAttachmentMapper: Mapper<List<AppealAttachment>, List<AppealAttachmentUi>>,
        private val errorDecoder: ErrorDecoderNew
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AppealDetailsViewModel(
                getAppealAttachments,
                appealAttachmentMapper,
                errorDecoder
            ) as T
        }
    }
}
