package ru.cyrodor.gasstations.ui.requests.chat.models.payloads

import java.util.Date

import ru.cyrodor.gasstations.core.dataStates.SendDataState

// Полезная нагрузка для состояния сообщения пользователя
data class RequestChatMessageStatePayload(
    val sendState: SendDataState,
    val date: Date?,
): RequestChatMessagePayload
