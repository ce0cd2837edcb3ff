/*
 * Keeps one per-request list of locally created chat items (user text or file messages and votes)
 * in a StateFlow and sends them through the request repository. Each public call runs on the
 * manager's background scope. The item is first inserted or re-marked IsLoading, then the
 * repository call runs, and the result replaces the item with a Success copy (holding the remote
 * id) or an Error copy. Every write copies the current list, edits the copy and publishes it while
 * holding the mutex. Analytics looks items up in the current list, so it must run while the item
 * is still present.
 */
package ru.cyrodor.gasstations.requests

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticRequestChatSendMessageType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.models.request.chat.ChatFileMessageResponse
import ru.cyrodor.gasstations.models.request.chat.ChatTextMessageResponse
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.RequestRepository
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItemType
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatVoteState

class RequestChatUserMessageManager private constructor(
    private val requestId: String,
) {
    companion object {
        /**
         * One manager per request id, so repeated lookups share a single list, scope and mutex;
         * nothing in this class removes entries.
         */
        private val cacheMap = hashMapOf<String, RequestChatUserMessageManager>()

        @JvmStatic
        fun get(requestId: String): RequestChatUserMessageManager {
            return cacheMap.getOrPut(requestId) { RequestChatUserMessageManager(requestId) }
        }
    }

    private val _state: MutableStateFlow<List<RequestChatItem>> = MutableStateFlow(emptyList())
    val state = _state.asStateFlow()
    /**
     * Serializes the read-copy-publish sequence so concurrent coroutines don't overwrite each
     * other's edits to the list.
     */
    private val mutex = Mutex()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and every later send.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val repository: RequestRepository = RepositoryProvider.provideRequestRepository()

    /**
     * Messages without text are ignored. The join waits until the item is in the list and marked
     * IsLoading, so the later Success or Error update finds it.
     */
    fun sendTextMessage(message: RequestChatItem.UserMessage) = scope.launch {
        val localMessage = message.message ?: return@launch
        addMessage(message).join()

        sendTextMessage(message.id, localMessage)
    }

    fun sendFileMessage(message: RequestChatItem.UserMessage) = scope.launch {
        val localMessageUri = message.localAttachmentUri ?: return@launch
        addMessage(message).join()

        sendFileMessage(message.id, localMessageUri)
    }

    /**
     * The vote is dropped when the last item is already a vote, whatever its id. For example,
     * [msg, vote] stays unchanged, while [vote, msg] gets the new vote appended.
     */
    fun addVote(vote: RequestChatItem.Vote) = scope.launch {
        mutex.withLock {
            val list = getCurrentList()
            val lastItem = list.lastOrNull()
            if (lastItem?.itemType != RequestChatItemType.VOTE) {
                list.add(vote)
                _state.value = list
            }
        }
    }

    /**
     * A NO vote is sent as a localized text message under the vote's own id, so the outcome lands
     * on the vote item. Any other vote state leaves the item in IsLoading.
     */
    fun sendVote(vote: RequestChatItem.Vote) = scope.launch {
        deleteMessageAndAddWithNewState(vote.id, SendDataState.IsLoading)

        when (vote.voteState) {
            RequestChatVoteState.YES -> sendCloseRequest(vote.id)
            RequestChatVoteState.NO -> {
                val requestChatQuestionNo = GSApplication.applicationContext().resources.getString(R.string.request_chat_question_no)
                sendTextMessage(vote.id, requestChatQuestionNo)
            }
            else -> Unit
        }
    }

    fun resendItem(item: RequestChatItem) = scope.launch {
        // The analytics type is read before the item is re-added, so it reflects the list as it
        // was.
        val type = getAMessageSendType(item.id)
        AnalyticsManager.logEvent(AnalyticEvent.RequestChatResendMessage(type))

        if (item is RequestChatItem.UserMessage) {
            addMessage(item).join()

            // Text takes precedence; the attachment is only sent when the message has no text.
            val localMessage = item.message
            if (localMessage != null) {
                sendTextMessage(item.id, localMessage)
                return@launch
            }

            val localMessageUri = item.localAttachmentUri
            if (localMessageUri != null) {
                sendFileMessage(item.id, localMessageUri)
                return@launch
            }
        }

        if (item is RequestChatItem.Vote) {
            // sendVote launches its own coroutine on the scope rather than running inline.
            sendVote(item)
        }
    }

    /**
     * Runs in the caller's coroutine. Votes are always kept, and user messages are kept only when
     * their remote id is set and absent from remoteIds. For example, [Vote, Msg(a), Msg(null)]
     * with ["b"] leaves [Vote, Msg(a)].
     */
    suspend fun deleteMessagesByRemoteIds(remoteIds: List<String>) = mutex.withLock {
        val list = arrayListOf<RequestChatItem>()
        val currentList = getCurrentList()
        currentList.forEach {
            if (it is RequestChatItem.Vote) {
                list.add(it)
                return@forEach
            }
            if (it is RequestChatItem.UserMessage && it.remoteId != null) {
                if (!remoteIds.contains(it.remoteId)) {
                    list.add(it)
                }
            }
        }

        // Publishes only when something was dropped, which avoids a needless emission.
        if (list.size != currentList.size) {
            _state.value = list
        }
    }

    fun deleteMessageByLocalId(messageId: String) = scope.launch {
        // Logged before removal because getAMessageSendType needs the item still in the list.
        AnalyticsManager.logEvent(AnalyticEvent.RequestChatDeleteNotSentMessage(
            getAMessageSendType(messageId)
        ))

        mutex.withLock {
            val list = getCurrentList()
            list.removeAll { it.id == messageId }
            _state.value = list
        }
    }

    /**
     * Adds the item only if its id is new, so a resend reuses the existing entry.
     */
    private fun addMessage(message: RequestChatItem) = scope.launch {
        mutex.withLock {
            val list = getCurrentList()
            if (list.none { it.id == message.id }) {
                list.add(message)
                _state.value = list
            }
        }

        // This runs after the withLock block because Mutex is not reentrant, and calling it inside
        // the block would deadlock. For a resend it turns Error back into IsLoading and clears
        // remoteId.
        deleteMessageAndAddWithNewState(message.id, SendDataState.IsLoading)
    }

    /**
     * A fresh copy is needed because StateFlow skips equal values, and publishing a mutated
     * existing list would not emit.
     */
    private fun getCurrentList(): MutableList<RequestChatItem> = _state.value.toMutableList()

    /**
     * The matching item is removed and a copy is appended, so a state change moves the item to the
     * end of the list. remoteId is always replaced by the argument, which defaults to null. If the
     * id is missing, the unchanged list is republished.
     */
    private suspend fun deleteMessageAndAddWithNewState(
        messageId: String,
        state: SendDataState,
        messageRemoteId: String? = null
    ) = mutex.withLock {
        val list = getCurrentList()

        val message = list.firstOrNull { it.id == messageId }

        list.removeAll { it.id == messageId }

        if (message is RequestChatItem.UserMessage) {
            list.add(
                message.copy(
                    state = state,
                    remoteId = messageRemoteId
                )
            )
        }

        if (message is RequestChatItem.Vote) {
            list.add(
                message.copy(
                    state = state,
                )
            )
        }

        _state.value = list
    }

    /**
     * Responses that are neither Success nor Error leave the item's state as it is.
     */
    private suspend fun sendTextMessage(
        messageId: String,
        text: String,
    ): ApiResponse<ChatTextMessageResponse> {
        val response = repository.sendTextMessage(requestId, text)

        if (response is ApiResponse.Success) {
            AnalyticsManager.logEvent(AnalyticEvent.RequestChatSendMessageSuccess(
                getAMessageSendType(messageId)
            ))

            deleteMessageAndAddWithNewState(
                messageId = messageId,
                state = SendDataState.Success,
                messageRemoteId = response.data.id
            )
        } else if (response is ApiResponse.Error) {
            AnalyticsManager.logEvent(AnalyticEvent.RequestChatSendMessageError(
                getAMessageSendType(messageId)
            ))

            deleteMessageAndAddWithNewState(
                messageId = messageId,
                state = SendDataState.Error(response.throwable)
            )
        }

        return response
    }

    /**
     * Mirrors the text path, but uploads the content at the local Uri.
     */
    private suspend fun sendFileMessage(
        messageId: String,
        uri: Uri,
    ): ApiResponse<ChatFileMessageResponse> {
        val response = repository.sendFileMessage(requestId, uri)

        if (response is ApiResponse.Success) {
            AnalyticsManager.logEvent(AnalyticEvent.RequestChatSendMessageSuccess(
                getAMessageSendType(messageId)
            ))

            deleteMessageAndAddWithNewState(
                messageId = messageId,
                state = SendDataState.Success,
                messageRemoteId = response.data.id
            )
        } else if (response is ApiResponse.Error) {
            AnalyticsManager.logEvent(AnalyticEvent.RequestChatSendMessageError(
                getAMessageSendType(messageId)
            ))

            deleteMessageAndAddWithNewState(
                messageId = messageId,
                state = SendDataState.Error(response.throwable)
            )
        }

        return response
    }

    /**
     * Closing a request returns no id, so on success the vote's remoteId ends up null.
     */
    private suspend fun sendCloseRequest(messageId: String): ApiResponse<Unit> {
        val response = repository.closeRequest(requestId)

        if (response is ApiResponse.Success) {
            AnalyticsManager.logEvent(AnalyticEvent.RequestChatSendMessageSuccess(
                getAMessageSendType(messageId)
            ))

            deleteMessageAndAddWithNewState(
                messageId = messageId,
                state = SendDataState.Success,
            )
        } else if (response is ApiResponse.Error) {
            AnalyticsManager.logEvent(AnalyticEvent.RequestChatSendMessageError(
                getAMessageSendType(messageId)
            ))

            deleteMessageAndAddWithNewState(
                messageId = messageId,
                state = SendDataState.Error(response.throwable),
            )
        }

        return response
    }

    /**
     * Falls back to TEXT when the item is missing or none of the known fields or states match.
     */
    private fun getAMessageSendType(messageId: String): AnalyticRequestChatSendMessageType {
        val message = _state.value.firstOrNull { it.id == messageId }

        return when (message) {
            is RequestChatItem.UserMessage -> {
                when {
                    message.message != null -> AnalyticRequestChatSendMessageType.TEXT
                    message.localAttachmentUri != null -> AnalyticRequestChatSendMessageType.ATTACHMENT
                    else -> AnalyticRequestChatSendMessageType.TEXT
                }
            }
            is RequestChatItem.Vote -> {
                when (message.voteState) {
                    RequestChatVoteState.YES -> AnalyticRequestChatSendMessageType.VOTE_YES
                    RequestChatVoteState.NO -> AnalyticRequestChatSendMessageType.VOTE_NO
                    else -> AnalyticRequestChatSendMessageType.TEXT
                }
            }
            else -> AnalyticRequestChatSendMessageType.TEXT
        }
    }
}
