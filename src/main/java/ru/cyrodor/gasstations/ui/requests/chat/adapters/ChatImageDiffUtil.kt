package ru.cyrodor.gasstations.ui.requests.chat.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageRemote

/**
 * Chat images are the same item when their ids match; a changed loading state rebinds it.
 */
class ChatImageDiffUtil : DiffUtil.ItemCallback<RequestChatImageRemote>() {
    override fun areItemsTheSame(oldItem: RequestChatImageRemote, newItem: RequestChatImageRemote): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: RequestChatImageRemote, newItem: RequestChatImageRemote): Boolean =
        oldItem == newItem
}
