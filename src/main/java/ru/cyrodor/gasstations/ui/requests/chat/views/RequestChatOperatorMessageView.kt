/*
 * Shows an operator message with its text, date and a grid of attached remote images. Binding an
 * OperatorMessage fills the texts, then resizes the grid and passes the attachments to the nested
 * adapter. Photo taps go through the adapter to onPhotoPress together with the full attachment
 * list of the currently bound item. Load errors go to onImageErrorClick.
 */
package ru.cyrodor.gasstations.ui.requests.chat.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.requests.ChatImageManager
import ru.cyrodor.gasstations.ui.requests.chat.adapters.RequestChatMessageImageAdapter
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageRemote
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem

class RequestChatOperatorMessageView(
    view: View,
    private val onPhotoPress: (index: Int, images: List<RequestChatImageRemote>) -> Unit,
    private val onImageErrorClick: (image: RequestChatImageRemote) -> Unit
) : RequestChatBaseView<RequestChatItem>(view) {

    private val mainTextView: TextView
    private val imageRecyclerView: RecyclerView
    private val dateTextView: TextView

    private val imagesLayoutManager: GridLayoutManager
    private val adapter: RequestChatMessageImageAdapter

    /**
     * Reads the item stored by the last bind, giving null when that item is not an operator
     * message.
     */
    private val operatorMessage: RequestChatItem.OperatorMessage?
        get() = item as? RequestChatItem.OperatorMessage

    init {
        mainTextView = itemView.findViewById(R.id.operator_message_layout_main_textView)
        imageRecyclerView = itemView.findViewById(R.id.operator_message_image_recyclerView)
        dateTextView = itemView.findViewById(R.id.operator_message_layout_date_textView)

        // Starts with one column; updateAttachments sets the real count on every bind.
        imagesLayoutManager = GridLayoutManager(view.context, 1)
        // The lambda reads operatorMessage when the tap happens, not when the holder is created,
        // so a reused holder reports the list of the item it shows now.
        adapter = RequestChatMessageImageAdapter(
            { onPhotoPress(it, operatorMessage?.remoteAttachments ?: emptyList()) },
            onImageErrorClick
        )

        imageRecyclerView.adapter = adapter
        // No item animator, so resubmitting the image list does not animate the cells.
        imageRecyclerView.itemAnimator = null
        imageRecyclerView.layoutManager = imagesLayoutManager
    }

    override fun onBind(item: RequestChatItem, payloads: List<Any>?) {
        super.onBind(item, payloads)
        if (item is RequestChatItem.OperatorMessage) {
            updateUI(item)
        }
    }

    private fun updateUI(item: RequestChatItem.OperatorMessage) {
        mainTextView.text = item.message

        val dateFormatted = item.dateFormatted
        dateTextView.text = dateFormatted

        updateAttachments(item.remoteAttachments)
    }

    private fun updateAttachments(remoteAttachments: List<RequestChatImageRemote>) {
        val hasAttachments = remoteAttachments.isNotEmpty()

        if (hasAttachments) {
            // Columns follow the image count with a cap of three: 2 images give 2 columns, 5
            // images give 3 columns.
            imagesLayoutManager.spanCount = remoteAttachments.size.coerceAtLeast(1).coerceAtMost(3)
            adapter.submitList(remoteAttachments)

            // On every bind, ChatImageManager is asked to update each attached image by its id.
            remoteAttachments.forEach { image ->
                ChatImageManager.updateImageById(image.id)
            }
        } else {
            // Clears the grid so a reused holder does not keep the previous message's images.
            imagesLayoutManager.spanCount = 1
            adapter.submitList(emptyList())
        }

        imageRecyclerView.visibility = if (hasAttachments) View.VISIBLE else View.GONE
    }

}
