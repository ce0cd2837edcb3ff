/*
 * Feeds request chat items into a RecyclerView, with list updates diffed by ChatItemDiffUtils.
 * Each item's itemType raw value serves as its view type, and onCreateViewHolder turns that value
 * back into a layout and a holder class. Each holder gets only the callbacks it uses: the
 * operator, user and first-message holders get the attachment callbacks, the user message holder
 * also gets the message error callback, and the vote holder gets the two vote callbacks. Both bind
 * paths look up the item at the position and pass it, with any payloads, to the holder's onBind.
 */
package ru.cyrodor.gasstations.ui.requests.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageRemote
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItemType
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatVoteState
import ru.cyrodor.gasstations.ui.requests.chat.views.RequestChatBaseView
import ru.cyrodor.gasstations.ui.requests.chat.views.RequestChatClosedView
import ru.cyrodor.gasstations.ui.requests.chat.views.RequestChatObjectView
import ru.cyrodor.gasstations.ui.requests.chat.views.RequestChatOperatorMessageView
import ru.cyrodor.gasstations.ui.requests.chat.views.RequestChatRegisteredView
import ru.cyrodor.gasstations.ui.requests.chat.views.RequestChatUserFirstMessageView
import ru.cyrodor.gasstations.ui.requests.chat.views.RequestChatUserMessageView
import ru.cyrodor.gasstations.ui.requests.chat.views.RequestChatVoteView

class RequestChatMessageAdapter(
    private val onMessageErrorClick: (String) -> Unit,
    private val onAttachmentClick: (Int, List<RequestChatImageRemote>) -> Unit,
    private val onAttachmentErrorClick: (RequestChatImageRemote) -> Unit,
    private val onVoteClick: (String, RequestChatVoteState) -> Unit,
    private val onVoteErrorClick: (String) -> Unit,
) : ListAdapter<RequestChatItem, RequestChatBaseView<RequestChatItem>>(ChatItemDiffUtils()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestChatBaseView<RequestChatItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // from must map back every value that getItemViewType produces from rawValue, or creation
        // reaches the else branch.
        when (RequestChatItemType.from(viewType)) {
            RequestChatItemType.OPERATOR_MESSAGE -> {
                val view = layoutInflater.inflate(R.layout.operator_message_layout, parent, false)
                return RequestChatOperatorMessageView(view, onAttachmentClick, onAttachmentErrorClick)
            }
            RequestChatItemType.USER_MESSAGE -> {
                val view = layoutInflater.inflate(R.layout.user_message_layout, parent, false)
                return RequestChatUserMessageView(view, onMessageErrorClick, onAttachmentClick, onAttachmentErrorClick)
            }
            RequestChatItemType.USER_FIRST_MESSAGE -> {
                val view = layoutInflater.inflate(R.layout.user_first_message_layout, parent, false)
                return RequestChatUserFirstMessageView(view, onAttachmentClick, onAttachmentErrorClick)
            }
            RequestChatItemType.REQUEST_REGISTERED -> {
                val view = layoutInflater.inflate(R.layout.request_registered_layout, parent, false)
                return RequestChatRegisteredView(view)
            }
            RequestChatItemType.OBJECT_VIEW -> {
                val view = layoutInflater.inflate(R.layout.requests_request_object, parent, false)
                return RequestChatObjectView(view)
            }
            RequestChatItemType.VOTE -> {
                val view = layoutInflater.inflate(R.layout.request_vote_layout, parent, false)
                return RequestChatVoteView(view, onVoteClick, onVoteErrorClick)
            }
            RequestChatItemType.REQUEST_CLOSED -> {
                val view = layoutInflater.inflate(R.layout.request_closed_layout, parent, false)
                return RequestChatClosedView(view)
            }
            else -> {
                // Any item type without a branch here fails at holder creation, so adding a type
                // also needs a layout and holder case.
                throw Exception("${this::class}: viewType is not implemented!")
            }
        }
    }

    override fun onBindViewHolder(holder: RequestChatBaseView<RequestChatItem>, position: Int) {
        // Full bind: the holder receives only the item, without payloads.
        holder.onBind(currentList[position])
    }

    override fun onBindViewHolder(
        holder: RequestChatBaseView<RequestChatItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Called with the payloads gathered by the diff, or with an empty list when a full bind is
        // needed; the holder decides how to apply them.
        val item = currentList[position]
        holder.onBind(item, payloads)
    }

    override fun getItemViewType(position: Int): Int {
        // The raw value is what onCreateViewHolder receives as viewType, so holders are only
        // reused across items of the same type.
        return getItem(position).itemType.rawValue
    }

    override fun getItemId(position: Int): Long {
        // Returns uid, not the id the diff matches on; RecyclerView reads this only when stable
        // ids are enabled.
        return getItem(position).uid
    }
}
