package ru.cyrodor.gasstations.ui.requests.chat.models.payloads

import android.net.Uri

import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageRemote

// Полезная нагрузка для картинок как вложений к сообщениям
data class RequestChatMessageAttachmentsPayload(
    val localAttachmentUri: Uri?,
    val remoteAttachments: List<RequestChatImageRemote>,
): RequestChatMessagePayload
