/*
 * Builds the chat timeline for one request by merging several sources into a single date-sorted
 * list for the screen. The sources are server messages loaded through the request repository,
 * items sent from this device and kept by the per-request RequestChatUserMessageManager, an
 * optional card for the linked gas station or spring read from the local database, and the
 * first-message card with image loading states from ChatImageManager. The init block combines
 * these flows, so any change to one of them re-runs processAllMessages and publishes to
 * allMessages. Successful local sends trigger a reload of server messages or of the request
 * itself. User actions are passed to the manager, which owns the local list.
 */
package ru.cyrodor.gasstations.ui.requests.chat.viewModels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticMapObjType
import ru.cyrodor.gasstations.analytics.AnalyticRequestChatSendMessageType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.models.request.Request
import ru.cyrodor.gasstations.models.request.RequestObjectType
import ru.cyrodor.gasstations.models.request.RequestStatus
import ru.cyrodor.gasstations.models.request.chat.ChatMessage
import ru.cyrodor.gasstations.models.request.chat.ChatMessageType
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.RequestRepository
import ru.cyrodor.gasstations.requests.ChatImageManager
import ru.cyrodor.gasstations.requests.RequestChatUserMessageManager
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageLoadingState
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageRemote
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatVoteState
import java.util.Date
import java.util.UUID
import kotlin.math.abs

class RequestChatViewModel(internal val request: Request) : ViewModel() {

    companion object {
        private const val firstMessageMaxDiffSeconds = 10 //разница для удаления первого сообщения, дублирующего сам запрос, если оно приходило с бэка
    }

    private val repository = RepositoryProvider.provideRequestRepository()
    /**
     * Not deferred in practice: the localMessages initializer below reads manager.state during
     * construction, so the manager for request.id is resolved when the view model is created.
     */
    private val manager by lazy { RequestChatUserMessageManager.get(request.id) }

    /** Отправленные с фронта сообщения/вложения/голосования */
    private val localMessages = manager.state

    /** Полученные с бэка запрос/сообщения */
    private val _requestFlow = MutableStateFlow(request)

    /**
     * Starts as Data rather than IsLoading; updateMessages switches it to IsLoading before each
     * fetch, using postValue so it can be set from any thread.
     */
    private val _remoteMessagesLoadingState = MutableLiveData<LoadingDataState>(LoadingDataState.Data)
    /**
     * Null means the server messages have not loaded yet. processAllMessages returns null in that
     * case, and init turns that into an empty list, so nothing is shown until the first successful
     * fetch. A failed fetch leaves the previous value in place.
     */
    private val _remoteMessages: MutableStateFlow<List<ChatMessage>?> = MutableStateFlow(null)

    var cameraImageFileUri: Uri? = null
    /**
     * Stays null when the request has no objectId, the object type is neither gas station nor
     * spring, or the object is missing from the local database.
     */
    private val objectView = MutableStateFlow<RequestChatItem.ObjectView?>(null)
    /**
     * The first-message card gets its random id once per view model. Only its attachment fields
     * change later.
     */
    private val firstMessage = MutableStateFlow(RequestChatItem.UserFirstMessage(getRandomId(), request, LoadingDataState.Data))

    //Пункт о регистрации заявки, id создается один раз на вьюмодель
    internal val requestRegistered = RequestChatItem.RequestRegistered(
        getRandomId(),
        request
    )

    /**
     * Shared map from image id to loading state. It is read both as a flow in combine and by its
     * current value in updateRequestAttachmentsIfNeeded.
     */
    private val imagesMap = ChatImageManager.mapIdToUrl

    private val _allMessages = MutableStateFlow<List<RequestChatItem>>(emptyList())

    val allMessages: LiveData<List<RequestChatItem>> = _allMessages.asLiveData(viewModelScope.coroutineContext)

    /**
     * Each read of this getter creates a new LiveData, so an observer must keep the instance it
     * subscribed to.
     */
    val requestData: LiveData<Request>
        get() = _requestFlow.asLiveData()

    val remoteMessagesLoadingState: LiveData<LoadingDataState>
        get() = _remoteMessagesLoadingState

    val remoteMessages: StateFlow<List<ChatMessage>?>
        get() = _remoteMessages

    /** Если закрытый или предложено решение, то скрывает EditText и ее кнопки для заполнения сообщения */
    val hideEditText = _requestFlow.map { request ->
        request.status == RequestStatus.SOLUTION_PROPOSED || request.status == RequestStatus.CLOSED
    }.asLiveData(viewModelScope.coroutineContext)

    internal fun getRandomId() = UUID.randomUUID().toString()

    /**
     * The three calls only launch coroutines in viewModelScope. The combine below is set up right
     * after them, and because every source is a StateFlow, it gets current values as soon as it is
     * collected.
     */
    init {
        updateMessages()
        updateRequestAttachmentsIfNeeded()
        processObjectView()

        // The inner combine passes only the image map through, but it also includes _requestFlow
        // so that a new request value (status, attachments) starts a new merge. The list is sorted
        // by date. sortedBy is stable, so items with equal dates keep the order processAllMessages
        // added them in.
        combine(
            objectView,
            firstMessage,
            _remoteMessages,
            localMessages,
            combine(imagesMap, _requestFlow) { map, _ -> map }
        ) { objectView, firstMessage, remoteMessages, localMessages, imagesMap ->
            processAllMessages(objectView, firstMessage, remoteMessages, localMessages, imagesMap)
        }.onEach { list ->
            _allMessages.value = list?.sortedBy { it.date } ?: emptyList()
        }.launchIn(viewModelScope)

        // A request already waiting for a decision gets a local Vote item with no vote chosen yet.
        // The user fills that vote in through onVoteClick.
        if (request.status == RequestStatus.SOLUTION_PROPOSED)
            manager.addVote(
                RequestChatItem.Vote(getRandomId(), Date(), null)
            )

        // Runs on every emission of the local list, including emissions caused by the updates it
        // triggers. Each emission that still holds a successful item starts another fetch.
        viewModelScope.launch(Dispatchers.Default) {
            localMessages.collect { list ->
                var updateMessages = false
                var updateRequest = false

                // Решение принимается по первому успешно отправленному сообщению или голосу
                list.firstOrNull { item ->
                    when {
                        // Scanning stops at the first successful UserMessage or Vote. Example: for
                        // [Vote Success YES, UserMessage Success] only updateRequest runs. A
                        // successful vote whose state is neither YES nor NO also stops the scan,
                        // and in that case nothing is reloaded.
                        item is RequestChatItem.UserMessage && item.state == SendDataState.Success -> {
                            updateMessages = true
                            true
                        }
                        item is RequestChatItem.Vote && item.state == SendDataState.Success -> {
                            // YES reloads the request, which picks up its new status. NO reloads
                            // the messages instead.
                            when (item.voteState) {
                                RequestChatVoteState.YES -> {
                                    updateRequest = true
                                    true
                                }
                                RequestChatVoteState.NO -> {
                                    updateMessages = true
                                    true
                                }
                                else -> true
                            }
                        }
                        else -> false
                    }
                }

                if (updateMessages) updateMessages()
                if (updateRequest) updateRequest()
            }
        }
    }

    /** Обновляет заявку, если есть вложения и не прогружены ids */
    private fun updateRequestAttachmentsIfNeeded() {
        // Requests without attachments keep the first message's default Data state and an empty
        // image list.
        if (!request.hasAttachments) return

        // Fetches only when the ids are missing. When the ids already came with the request,
        // processFirstMessage builds the images from them directly.
        if (request.attachmentsIds.isNullOrEmpty()) {
            viewModelScope.launch {
                firstMessage.value = firstMessage.value.copy(attachmentsLoadingState = LoadingDataState.IsLoading)
                when(val response = repository.getRequestAttachments(request.id)) {
                    is ApiResponse.Success -> {
                        // Writes the ids into the shared request instance, which
                        // processFirstMessage reads on every merge.
                        request.attachmentsIds = response.data.map { it.id }
                        _requestFlow.emit(request)
                    }
                    is ApiResponse.Error -> {
                        firstMessage.value = firstMessage.value.copy(
                            attachmentsLoadingState = LoadingDataState.Error(response.throwable)
                        )
                        // On failure the first message shows the Error state and no attachment
                        // list.
                        return@launch
                    }
                }
                // Ids the image map does not know yet appear as Loading until ChatImageManager
                // reports them.
                val attachments = arrayListOf<RequestChatImageRemote>()
                request.attachmentsIds?.forEach { id ->
                    attachments.add(
                        RequestChatImageRemote(id, imagesMap.value[id] ?: RequestChatImageLoadingState.Loading)
                    )
                }

                // This change to firstMessage makes combine re-run, and processFirstMessage then
                // rebuilds the attachments from request.attachmentsIds and the image map of that
                // moment.
                firstMessage.value = firstMessage.value.copy(
                    attachmentsLoadingState = LoadingDataState.Data,
                    attachmentIds = request.attachmentsIds ?: emptyList(),
                    attachments = attachments
                )
            }
        }
    }
    /** Обновляет сообщения */
    internal fun updateMessages() {
        // Each call launches its own fetch, so overlapping calls can finish in any order, and the
        // last one to finish wins.
        viewModelScope.launch {
            _remoteMessagesLoadingState.postValue(LoadingDataState.IsLoading)
            val response = repository.getChatMessages(request.id)
            when (response) {
                is ApiResponse.Success -> {
                    _remoteMessagesLoadingState.postValue(LoadingDataState.Data)
                    _remoteMessages.value = removeFirstMessageIfDuplicated(response.data)
                    // Uses every returned id, including a first message dropped as a duplicate, so
                    // local copies that reached the server are removed from the manager.
                    manager.deleteMessagesByRemoteIds(response.data.map { it.id })
                }
                is ApiResponse.Error -> {
                    _remoteMessagesLoadingState.postValue(LoadingDataState.Error(response.throwable))
                }
            }
        }
    }

    /** Убирает самое раннее сообщение с сервера с датой, отличающейся от даты заявки меньше чем на 10 секунд, если там же совпадает и текст */
    private fun removeFirstMessageIfDuplicated(allMessages: List<ChatMessage>): List<ChatMessage> {
        // Only the earliest message is checked. Example: if the request was created at 12:00:00
        // and the earliest message, with the same text, is dated 12:00:07, it is dropped. At
        // 12:00:10 it is kept, because the gap must be under 10000 ms.
        val message = allMessages.minByOrNull { it.date }
        return when {
            message != null && message.text == request.text
                    && abs(message.date.time - request.createdDate.time) < 10 * 1000 -> {
                allMessages.filter { it.id != message.id }
            }
            else -> allMessages
        }
    }

    /**
     * A successful reload replaces the flow value, which updates hideEditText and triggers a new
     * merge. A null body or an error leaves the current request as it is. The request property
     * itself is not replaced.
     */
    internal fun updateRequest() {
        viewModelScope.launch {
            when (val response = repository.reloadRequest(request)) {
                is ApiResponse.Success -> _requestFlow.emit(response.data ?: return@launch)
                is ApiResponse.Error -> { /* Do nothing */
                }
            }
        }
    }

    ///////////////// Chat actions //////////////////////

    fun sendMessage(text: String?) {
        // Null or blank text is ignored and nothing is logged.
        if (text.isNullOrBlank()) return

        AnalyticsManager.logEvent(AnalyticEvent.RequestChatSendMessage(AnalyticRequestChatSendMessageType.TEXT))
        // New items get a random local id and the IsLoading state. The manager handles delivery,
        // and state changes come back through localMessages.
        val model = RequestChatItem.UserMessage(
            getRandomId(),
            Date(),
            text,
            SendDataState.IsLoading
        )
        manager.sendTextMessage(model)
    }

    fun addAttachment(uri: Uri) {
        AnalyticsManager.logEvent(AnalyticEvent.RequestChatSendMessage(AnalyticRequestChatSendMessageType.ATTACHMENT))
        // An attachment is sent as a message with no text that carries only the file Uri.
        val model = RequestChatItem.UserMessage(
            getRandomId(),
            Date(),
            null,
            SendDataState.IsLoading,
            uri
        )
        manager.sendFileMessage(model)
    }

    fun onRetryClick(itemId: String?) {
        if (itemId == null) return
        // Only items still in the local list can be resent. An unknown id does nothing.
        localMessages.value.firstOrNull { it.id == itemId }?.let {
            manager.resendItem(it)
        }
    }

    fun onDeleteClick(itemId: String?) {
        if (itemId == null) return
        manager.deleteMessageByLocalId(itemId)
    }

    fun onImageErrorClick(imageModel: RequestChatImageRemote) {
        // The new loading state comes back through the image map and re-runs the merge.
        ChatImageManager.updateImageById(imageModel.id)
    }

    fun onVoteClick(itemId: String, voteState: RequestChatVoteState) {
        // Only Vote items are accepted. The vote state is set on the same object the manager
        // holds, and then sendVote is called with it.
        val item = localMessages.value.firstOrNull { it.id == itemId } as? RequestChatItem.Vote ?: return
        item.voteState = voteState

        when (voteState) {
            // Only YES and NO are logged. Other states are still sent.
            RequestChatVoteState.YES -> AnalyticsManager.logEvent(AnalyticEvent.RequestChatSendMessage(AnalyticRequestChatSendMessageType.VOTE_YES))
            RequestChatVoteState.NO -> AnalyticsManager.logEvent(AnalyticEvent.RequestChatSendMessage(AnalyticRequestChatSendMessageType.VOTE_NO))
            else -> {}
        }
        manager.sendVote(item)
    }

    ///////////////// Merge //////////////////////

    private fun processObjectView() {
        // No linked object means no object card.
        if (request.objectId == null) return

        //Достаем локальную вью объекта
        viewModelScope.launch {
            // The application context is used here only to format the title strings from
            // resources.
            val context = GSApplication.applicationContext()
            var title: String? = null
            var subtitle: String? = null
            var imageUrl: String? = null

            when (request.objectType) {
                RequestObjectType.GAS_STATION -> {
                    // A station missing from the local database is reported to analytics, and no
                    // card is made.
                    val gasStation = getGasStationByIdFromDB(request.objectId!!)
                    if (gasStation == null) {
                        AnalyticsManager.logEvent(AnalyticEvent.RequestChatObjectNotFound(
                            AnalyticMapObjType.GAS_STATION,
                            request.objectId!!
                        ))
                        return@launch
                    }
                    title = context.resources.getString(R.string.gas_station_title, gasStation.gasStation.number.toString())
                    subtitle = gasStation.gasStation.address
                    imageUrl = gasStation.photos.firstOrNull()?.photo
                }
                RequestObjectType.SPRING -> {
                    // Same handling as for gas stations, but with the spring database and title
                    // string.
                    val spring = getSpringByIdFromDB(request.objectId!!)
                    if (spring == null) {
                        AnalyticsManager.logEvent(AnalyticEvent.RequestChatObjectNotFound(
                            AnalyticMapObjType.SPRING,
                            request.objectId!!
                        ))
                        return@launch
                    }
                    title = context.resources.getString(R.string.spring_title, spring.spring.title)
                    subtitle = spring.spring.address
                    imageUrl = spring.photos.firstOrNull()?.photo
                }
                else -> {}
            }

            // The card is shown only when both texts were found. Other object types leave them
            // null.
            if (title != null && subtitle != null) {
                // The card is dated with the request's creation date, so sorting places it at the
                // start of the chat.
                objectView.value = RequestChatItem.ObjectView(
                    request.objectId.toString(), // возможно первое сообщение создавать тоже с id как objectId
                    request.createdDate,
                    title,
                    subtitle,
                    imageUrl
                )
            }
        }
    }

    /**
     * Adds items in this order: object card, first message, registration item, server messages,
     * local items, then a closed marker. Sorting by date in init sets the final order. Returns
     * null until server messages exist.
     */
    internal suspend fun processAllMessages(
        objectView: RequestChatItem.ObjectView?,
        firstMessage: RequestChatItem.UserFirstMessage,
        remoteMessages: List<ChatMessage>?,
        localMessages: List<RequestChatItem>,
        imagesMap: Map<String, RequestChatImageLoadingState>
    ) = withContext(Dispatchers.Default) {
        if (remoteMessages == null) return@withContext null
        val results = arrayListOf<RequestChatItem>()

        objectView?.let(results::add)
        processFirstMessage(firstMessage, results, imagesMap)
        results.add(requestRegistered)
        remoteMessages.forEach { message ->
            processRemoteMessage(message, results, imagesMap)
        }
        results.addAll(localMessages)

        // Reads the latest request status from the flow. The closed marker gets a new id and the
        // current time on each merge, so it always sorts last.
        if (_requestFlow.value.status == RequestStatus.CLOSED)
            results.add(RequestChatItem.RequestClosed(getRandomId(), Date()))

        results
    }

    /**
     * Rebuilds the attachment list on every merge from the constructor's request, so changes in
     * image loading states show up without touching firstMessage.
     */
    internal fun processFirstMessage(message: RequestChatItem.UserFirstMessage, result: MutableList<RequestChatItem>, imagesMap: Map<String, RequestChatImageLoadingState>) {
        val images = arrayListOf<RequestChatImageRemote>()

        request.attachmentsIds?.forEach { id ->
            images.add(
                RequestChatImageRemote(id, imagesMap[id] ?: RequestChatImageLoadingState.Loading)
            )
        }
        val messageWithAttachments = message.copy(
            attachments = images
        )
        result.add(messageWithAttachments)
    }

    internal fun processRemoteMessage(remoteMessage: ChatMessage, result: MutableList<RequestChatItem>, imagesMap: Map<String, RequestChatImageLoadingState>) {
        // OPERATOR and AUTO messages become operator items, and CLIENT messages become user items.
        // Each message carries at most one image.
        when (remoteMessage.type) {
            ChatMessageType.OPERATOR -> {
                // An empty attachment id is treated the same as no attachment.
                val images = remoteMessage.attachmentId?.takeIf { it.isNotEmpty() }?.let {
                    listOf(
                        RequestChatImageRemote(
                            it,
                            //если не нашлось, значит еще не загружалось
                            imagesMap[it] ?: RequestChatImageLoadingState.Loading
                        )
                    )
                } ?: emptyList()
                result.add(
                    RequestChatItem.OperatorMessage(remoteMessage, images)
                )
            }
            ChatMessageType.CLIENT -> {
                val images = remoteMessage.attachmentId?.takeIf { it.isNotEmpty() }?.let {
                    listOf(
                        RequestChatImageRemote(
                            it,
                            //если не нашлось, значит еще не загружалось
                            imagesMap[it] ?: RequestChatImageLoadingState.Loading
                        )
                    )
                } ?: emptyList()
                result.add(
                    RequestChatItem.UserMessage(remoteMessage, images)
                )
            }
            ChatMessageType.AUTO -> {
                // Unlike the other two types, AUTO messages ask ChatImageManager to load the image
                // on every merge, and they use the attachment id even when it is empty.
                val images = remoteMessage.attachmentId?.let {
                    ChatImageManager.updateImageById(it)
                    listOf(
                        RequestChatImageRemote(
                            it,
                            //если не нашлось, значит еще не загружалось
                            imagesMap[it] ?: RequestChatImageLoadingState.Loading
                        )
                    )
                } ?: emptyList()
                result.add(
                    RequestChatItem.OperatorMessage(remoteMessage, images)
                )
            }
        }
    }

    /**
     * Reads on the IO dispatcher and returns the first matching row, or null if there is none.
     */
    private suspend fun getGasStationByIdFromDB(gasStationId: String) = withContext(Dispatchers.IO) {
        val dao = GasStationsDatabase.getInstance().gasStationDao()
        dao.getGasStationFullById(gasStationId).firstOrNull()
    }

    /**
     * Same lookup as for gas stations, but for springs in their own database.
     */
    private suspend fun getSpringByIdFromDB(springId: String) = withContext(Dispatchers.IO) {
        val dao = SpringDatabase.getInstance().springDao()
        dao.getSpringFullById(springId).firstOrNull()
    }
}
