/*
 * Renders a message the user sent in a request chat as a RecyclerView row: text, a local image
 * preview, a grid of remote images and a send-state indicator. That indicator is a spinning
 * loader, the sent date, or an error text with a tappable error icon. A full bind with no payloads
 * redraws all of it from the item; a payload bind applies only state or attachment changes through
 * the same updateState and updateAttachments methods. Click handlers read the bound item when
 * tapped, and photo taps for both local and remote images go through one onPhotoPress callback.
 */
package ru.cyrodor.gasstations.ui.requests.chat.views

import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

import java.util.Date

import kotlin.math.max
import kotlin.math.min

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.requests.ChatImageManager
import ru.cyrodor.gasstations.ui.common.HighlightedImageView
import ru.cyrodor.gasstations.ui.requests.chat.adapters.RequestChatMessageImageAdapter
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageLoadingState
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageRemote
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem
import ru.cyrodor.gasstations.ui.requests.chat.models.payloads.RequestChatMessageAttachmentsPayload
import ru.cyrodor.gasstations.ui.requests.chat.models.payloads.RequestChatMessageStatePayload

class RequestChatUserMessageView(
    view: View,
    private val onMessageErrorClick: (uuid: String) -> Unit,
    onPhotoPress: (adapterPosition: Int, photos: List<RequestChatImageRemote>) -> Unit,
    onImageErrorClick: (RequestChatImageRemote) -> Unit
) : RequestChatBaseView<RequestChatItem>(view) {

    private val mainTextView: TextView = itemView.findViewById(R.id.user_message_main_textView)
    private val imageRecyclerView: RecyclerView = itemView.findViewById(R.id.user_message_image_recyclerView)
    private val localCardView: MaterialCardView = itemView.findViewById(R.id.user_message_local_cardView)
    private val localImageView: ImageView = itemView.findViewById(R.id.user_message_local_imageView)
    private val dateTextView: TextView = itemView.findViewById(R.id.user_message_date_textView)
    private val loadingImageView: ImageView = itemView.findViewById(R.id.user_message_loading_imageView)
    private val errorImageView: HighlightedImageView = itemView.findViewById(R.id.user_message_error_imageView)
    /**
     * Null when the loading image's drawable is not an AnimatedVectorDrawable; start and stop then
     * do nothing.
     */
    private val loadingAnimatedVectorDrawable = loadingImageView.drawable as? AnimatedVectorDrawable

    /**
     * One column until updateAttachments sets it from the number of remote images, capped at
     * three.
     */
    private val imagesLayoutManager = GridLayoutManager(view.context, 1)
    private val adapter = RequestChatMessageImageAdapter(
        { position ->
            val userMessage = getUserMessage()
            // Only remote attachments are passed here; the local preview has its own click handler
            // in init.
            val photos = userMessage?.remoteAttachments ?: emptyList()
            onPhotoPress(position, photos)

        },
        onImageErrorClick
    )

    init {
        with(imageRecyclerView) {
            adapter = this@RequestChatUserMessageView.adapter
            itemAnimator = null
            layoutManager = imagesLayoutManager
        }
        // Reads the id of whichever item is bound at tap time, not at construction.
        errorImageView.setOnClickListener { onMessageErrorClick(item.id) }
        localCardView.setOnClickListener {
            // The local URI is wrapped as a single already-loaded image at position 0, so the
            // viewer used for remote photos can open it; nothing happens when the message has no
            // local attachment.
            getUserMessage()?.localAttachmentUri?.let { uri ->
                onPhotoPress(
                    0,
                    listOf(
                        RequestChatImageRemote(
                            id = "",
                            state = RequestChatImageLoadingState.Success(uri)
                        )
                    )
                )
            }
        }
    }

    private fun getUserMessage(): RequestChatItem.UserMessage? =
        item as? RequestChatItem.UserMessage

    /**
     * Non-UserMessage items are ignored. Without payloads the row is fully redrawn; otherwise
     * non-list payloads are skipped and each list payload is applied element by element in order.
     */
    override fun onBind(item: RequestChatItem, payloads: List<Any>?) {
        super.onBind(item, payloads)
        if (item is RequestChatItem.UserMessage) {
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

    private fun updateUI(item: RequestChatItem.UserMessage) {
        mainTextView.visibility = if (item.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        mainTextView.text = item.message
        updateState(item.state, item.date)
        updateAttachments(item.localAttachmentUri, item.remoteAttachments)
    }

    private fun updateUIWithPayload(payload: List<*>) {
        // Unknown element types are logged at debug level; null elements are skipped without a
        // log.
        payload.forEach { message ->
            when (message) {
                is RequestChatMessageStatePayload -> {
                    updateState(message.sendState, message.date)
                }
                is RequestChatMessageAttachmentsPayload -> {
                    updateAttachments(message.localAttachmentUri, message.remoteAttachments)
                }
                else -> { message?.let { Log.println(Log.DEBUG, "RequestChat", "Undefined payload type ${message::class} for ${this::class}") } }
            }
        }
    }

    private fun updateAttachments(localAttachmentUri: Uri?, remoteAttachments: List<RequestChatImageRemote>) {
        // The Glide load is issued on every bind, including with a null URI, so a recycled row's
        // image view gets a new request for this item rather than keeping the previous message's
        // image.
        Glide.with(itemView.context).load(localAttachmentUri).into(localImageView)
        localCardView.visibility = if (localAttachmentUri == null) View.GONE else View.VISIBLE
        if (remoteAttachments.isNotEmpty()) {
            // Example: 1 image gives 1 column, 4 images give 3.
            imagesLayoutManager.spanCount = min(max(remoteAttachments.size, 1), 3)
            adapter.submitList(remoteAttachments)
            remoteAttachments.forEach { remote ->
                ChatImageManager.updateImageById(remote.id)
            }
        }
        else {
            // Clearing the adapter keeps a recycled row from showing another message's images.
            imagesLayoutManager.spanCount = 1
            adapter.submitList(emptyList())
        }
        imageRecyclerView.visibility = if (remoteAttachments.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun updateState(sendState: SendDataState, date: Date?) {
        // Both flags are vals assigned in every branch, so a new SendDataState without a branch
        // here stops compiling instead of leaving the views unset.
        val showDate: Boolean
        val showError: Boolean
        when (sendState) {
            // Data is handled exactly like IsLoading: the spinner runs and both the date and the
            // error icon are hidden.
            SendDataState.Data, SendDataState.IsLoading -> {
                startLoading()
                showDate = false
                showError = false
            }
            SendDataState.Success -> {
                // getDateFormatted receives the date as given, which may be null.
                dateTextView.text = RequestChatItem.getDateFormatted(date)
                stopLoading()
                showDate = true
                showError = false
            }
            is SendDataState.Error -> {
                // The error text is shown in place of the date
                dateTextView.text = dateTextView.context.resources.getString(R.string.request_chat_error_sending)
                stopLoading()
                showDate = true
                showError = true
            }
        }
        dateTextView.visibility = if (showDate) View.VISIBLE else View.GONE
        errorImageView.visibility = if (showError) View.VISIBLE else View.GONE
    }

    private fun startLoading() {
        loadingImageView.visibility = View.VISIBLE
        loadingAnimatedVectorDrawable?.start()
    }

    /**
     * Hiding the view and stopping the drawable together keeps the animation from running while
     * the loader is invisible.
     */
    private fun stopLoading() {
        loadingImageView.visibility = View.GONE
        loadingAnimatedVectorDrawable?.stop()
    }
}
