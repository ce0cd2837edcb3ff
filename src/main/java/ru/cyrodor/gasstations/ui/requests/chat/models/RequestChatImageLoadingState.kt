package ru.cyrodor.gasstations.ui.requests.chat.models

import android.net.Uri

/**
 * One of three load states: in progress, loaded with a uri, or failed with its cause.
 */
sealed class RequestChatImageLoadingState {

    object Loading : RequestChatImageLoadingState()

    data class Success(
        val uri: Uri,
    ) : RequestChatImageLoadingState()

    data class Error(
        val error: Throwable,
    ) : RequestChatImageLoadingState()
}
