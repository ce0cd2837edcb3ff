/*
 * Tells the chat list's differ how to match chat items, when one has changed, and which partial
 * update to send for it. Items are matched by id and compared with equals. For a changed pair of
 * the same user-message kind, getChangePayload collects payload objects for only the state and
 * attachment fields that differ. These payloads reach the payload variant of the adapter's
 * onBindViewHolder, and any other pair yields null, so no payload is sent.
 */
package ru.cyrodor.gasstations.ui.requests.chat.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem
import ru.cyrodor.gasstations.ui.requests.chat.models.payloads.RequestChatMessageAttachmentsPayload
import ru.cyrodor.gasstations.ui.requests.chat.models.payloads.RequestChatMessageFirstStatePayload
import ru.cyrodor.gasstations.ui.requests.chat.models.payloads.RequestChatMessageStatePayload

internal class ChatItemDiffUtils : DiffUtil.ItemCallback<RequestChatItem>() {
    override fun areItemsTheSame(oldItem: RequestChatItem, newItem: RequestChatItem): Boolean {
        // Matching on id lets an item whose fields change be treated as updated in place rather
        // than removed and inserted.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RequestChatItem, newItem: RequestChatItem): Boolean {
        // Relies on the item's equals, so any field that equals compares counts as a content
        // change and leads to getChangePayload.
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: RequestChatItem, newItem: RequestChatItem): Any? {
        when {
            // Both sides must be the same subtype; a pair of differing types falls through to
            // null.
            oldItem is RequestChatItem.UserMessage && newItem is RequestChatItem.UserMessage -> {
                val list = mutableListOf<Any>()
                if (oldItem.state != newItem.state) {
                    val payload = RequestChatMessageStatePayload(newItem.state, newItem.date)
                    list.add(payload)
                }
                // A change to either the local URI or the remote list sends both new values
                // together in one payload.
                if (oldItem.localAttachmentUri != newItem.localAttachmentUri
                    || oldItem.remoteAttachments != newItem.remoteAttachments
                ) {
                    val payload = RequestChatMessageAttachmentsPayload(
                        localAttachmentUri = newItem.localAttachmentUri,
                        remoteAttachments = newItem.remoteAttachments
                    )
                    list.add(payload)
                }
                // The list holds zero, one or two payloads; it is empty when only fields not
                // checked here differ.
                return list
            }
            oldItem is RequestChatItem.UserFirstMessage && newItem is RequestChatItem.UserFirstMessage -> {
                val list = mutableListOf<Any>()
                if (oldItem.attachmentsLoadingState != newItem.attachmentsLoadingState) {
                    val payload = RequestChatMessageFirstStatePayload(newItem.attachmentsLoadingState)
                    list.add(payload)
                }
                if (oldItem.attachments != newItem.attachments) {
                    val payload = RequestChatMessageAttachmentsPayload(
                        localAttachmentUri = null,
                        remoteAttachments = newItem.attachments
                    )
                    list.add(payload)
                }
                return list
            }
            else -> {
                return null
            }
        }
    }
}
