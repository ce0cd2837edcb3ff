/*
 * Parcelable sealed states for loading one chat image: in progress, loaded with a Uri, or failed
 * with a Throwable.
 */
package ru.cyrodor.gasstations.ui.requests.chat.models

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class RequestChatImageLoadingState : Parcelable {

    /**
     * A single shared instance that carries no data.
     */
    object Loading : RequestChatImageLoadingState()

    data class Success(
        val uri: Uri,
    ) : RequestChatImageLoadingState()

    data class Error(
        val error: Throwable,
    ) : RequestChatImageLoadingState()
}
