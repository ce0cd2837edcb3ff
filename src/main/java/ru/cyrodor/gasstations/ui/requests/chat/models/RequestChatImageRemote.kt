/*
 * Pairs a remote chat image id with its current loading state, parcelable as one unit.
 */
package ru.cyrodor.gasstations.ui.requests.chat.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestChatImageRemote(
    val id: String,
    val state: RequestChatImageLoadingState,
) : Parcelable
