package ru.cyrodor.gasstations.ui.requests.chat.models.payloads

import ru.cyrodor.gasstations.core.dataStates.LoadingDataState

// Полезная нагрузка для состояния первого сообщения
data class RequestChatMessageFirstStatePayload(
    val loadingDataState: LoadingDataState,
): RequestChatMessagePayload
