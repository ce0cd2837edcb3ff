/*
 * Renders the user's first message in a request chat as a RecyclerView row: text, formatted date,
 * a loading/error indicator and a grid of remote image attachments. A full bind redraws everything
 * from the item. A partial bind with payloads only updates the loading state or the attachment
 * grid, so both paths share updateState and updateAttachments. Taps on a grid image read the
 * currently bound item, so the callback gets the attachments of the latest bind.
 */
package ru.cyrodor.gasstations.ui.requests.chat.views

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.max
import kotlin.math.min

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.requests.ChatImageManager
import ru.cyrodor.gasstations.ui.requests.chat.adapters.RequestChatMessageImageAdapter
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageRemote
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem
import ru.cyrodor.gasstations.ui.requests.chat.models.payloads.RequestChatMessageAttachmentsPayload
import ru.cyrodor.gasstations.ui.requests.chat.models.payloads.RequestChatMessageFirstStatePayload

class RequestChatUserFirstMessageView(
    view: View,
    onPhotoPress: (adapterPosition: Int, photos: List<RequestChatImageRemote>) -> Unit,
    onImageErrorClick: (RequestChatImageRemote) -> Unit
) : RequestChatBaseView<RequestChatItem>(view) {

    private val mainTextView: TextView = itemView.findViewById(R.id.user_first_message_main_textView)
    private val imageRecyclerView: RecyclerView = itemView.findViewById(R.id.user_first_message_image_recyclerView)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.user_first_message_progressBar)
    private val errorTextView: TextView = itemView.findViewById(R.id.user_first_message_error_textView)
    private val dateTextView: TextView = itemView.findViewById(R.id.user_first_message_date_textView)

    /**
     * Starts with one column; updateAttachments later sets the span count from the number of
     * images, up to three.
     */
    private val imagesLayoutManager = GridLayoutManager(view.context, 1)
    private val adapter = RequestChatMessageImageAdapter(
        { position ->
            val userFirstMessage = getUserFirstMessage()
            val photos = userFirstMessage?.attachments ?: emptyList()
            onPhotoPress(position, photos)

        },
        onImageErrorClick
    )

    init {
        with(imageRecyclerView) {
            adapter = this@RequestChatUserFirstMessageView.adapter
            // With no item animator, resubmitted attachment lists change in place without change
            // animations.
            itemAnimator = null
            layoutManager = imagesLayoutManager
        }
    }

    private fun getUserFirstMessage(): RequestChatItem.UserFirstMessage? =
        item as? RequestChatItem.UserFirstMessage

    /**
     * Items other than UserFirstMessage are ignored. With no payloads the whole row is redrawn;
     * otherwise only payloads that are lists are read, each element applied in order, and any
     * non-list payload is skipped.
     */
    override fun onBind(item: RequestChatItem, payloads: List<Any>?) {
        super.onBind(item, payloads)
        if (item is RequestChatItem.UserFirstMessage) {
            if (payloads.isNullOrEmpty()) {
                updateUI(item)
            }
            else {
                payloads.forEach { payload ->
                    if (payload is List<*>) {
                        updateUIWithPayload(payload)
                    }
                }
            }
        }
    }

    private fun updateUI(item: RequestChatItem.UserFirstMessage) {
        // Empty or null text hides the text view so it takes no space in the row.
        mainTextView.visibility = if (item.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        mainTextView.text = item.message
        dateTextView.text = RequestChatItem.getDateFormatted(item.date)
        updateState(item.attachmentsLoadingState)
        updateAttachments(item.attachments)
    }

    private fun updateUIWithPayload(payload: List<*>) {
        // Unknown element types are logged at debug level and otherwise ignored; null elements are
        // skipped without a log.
        payload.forEach { message ->
            when (message) {
                is RequestChatMessageFirstStatePayload -> {
                    updateState(message.loadingDataState)
                }
                is RequestChatMessageAttachmentsPayload -> {
                    updateAttachments(message.remoteAttachments)
                }
                else -> { message?.let { Log.println(Log.DEBUG, "RequestChat", "Undefined payload type ${message::class} for ${this::class}") } }
            }
        }
    }

    private fun updateAttachments(remoteAttachments: List<RequestChatImageRemote>) {
        if (remoteAttachments.isNotEmpty()) {
            // Example: 2 images give 2 columns, 5 images give 3.
            imagesLayoutManager.spanCount = min(max(remoteAttachments.size, 1), 3)
            adapter.submitList(remoteAttachments)
            remoteAttachments.forEach { remote ->
                ChatImageManager.updateImageById(remote.id)
            }
        }
        else {
            // An empty list resets the grid to one column and clears the adapter, so a recycled
            // row shows no images from a previous message.
            imagesLayoutManager.spanCount = 1
            adapter.submitList(emptyList())
        }
        imageRecyclerView.visibility = if (remoteAttachments.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A null state, or any state other than the three handled here, leaves the progress bar and
     * error text as they are.
     */
    private fun updateState(state: LoadingDataState?) {
        if (state == LoadingDataState.IsLoading) {
            progressBar.visibility = View.VISIBLE
        }
        else if (state == LoadingDataState.Data) {
            progressBar.visibility = View.GONE
            errorTextView.text = null
            errorTextView.visibility = View.GONE
        }
        else if (state is LoadingDataState.Error) {
            progressBar.visibility = View.GONE
            // ErrorDecoder maps the error to a message whose text is then resolved with the view's
            // context.
            val errorMessage = ErrorDecoder.getMessage(state.error)
            errorTextView.text = errorMessage.getText(errorTextView.context)
            errorTextView.visibility = View.VISIBLE
        }
    }
}
