/*
 * Shows a message's attachment images as cards and reports taps on them. Each holder turns an
 * image's loading state into what is shown: Loading hides both the image and the error, Success
 * loads the uri with Glide and shows the image, and Error shows only the error layout. Tapping a
 * loaded card reports its current adapter position through onPhotoPress. Tapping the error layout
 * passes the bound image to onErrorClick, and list updates are diffed by ChatImageDiffUtil.
 */
package ru.cyrodor.gasstations.ui.requests.chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageLoadingState
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatImageRemote

class RequestChatMessageImageAdapter(
    private val onPhotoPress: (Int) -> Unit,
    private val onErrorClick: (RequestChatImageRemote) -> Unit
) : ListAdapter<RequestChatImageRemote, RequestChatMessageImageAdapter.MessageImageViewHolder>(ChatImageDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageImageViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.requests_attachment_chat, parent, false)
        return MessageImageViewHolder(root)
    }

    override fun onBindViewHolder(holder: MessageImageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(position, item)
    }

    inner class MessageImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The layout's root must be a MaterialCardView, or holder creation throws on this cast.
         */
        private val cardView = itemView as MaterialCardView
        private val errorLayout = itemView.findViewById<ViewGroup>(R.id.requests_attachment_chat_error_layout)
        private val imageView = itemView.findViewById<ImageView>(R.id.requests_attachment_chat_content_imageView)

        /**
         * Set by bind before the holder is displayed, so the click listeners below can read it.
         */
        private lateinit var item: RequestChatImageRemote

        fun bind(position: Int, imageModel: RequestChatImageRemote) {
            item = imageModel

            val isContentVisible: Boolean
            val isErrorVisible: Boolean
            when (imageModel.state) {
                is RequestChatImageLoadingState.Loading -> {
                    isErrorVisible = false
                    isContentVisible = false
                }
                is RequestChatImageLoadingState.Success -> {
                    isErrorVisible = false
                    isContentVisible = true
                    // Glide loads state.uri into imageView asynchronously, after this method has
                    // returned.
                    Glide.with(itemView.context).load(imageModel.state.uri).into(imageView)
                }
                is RequestChatImageLoadingState.Error -> {
                    isErrorVisible = true
                    isContentVisible = false
                }
            }

            // Only a loaded image can be opened
            cardView.isEnabled = isContentVisible
            imageView.visibility = if (isContentVisible) View.VISIBLE else View.GONE
            // GONE rather than INVISIBLE, so a hidden part takes no space in the card.
            errorLayout.visibility = if (isErrorVisible) View.VISIBLE else View.GONE
        }

        /**
         * Listeners are set once per holder. They read item and the holder's adapter position at
         * click time, so they follow each rebind and move.
         */
        init {
            errorLayout.setOnClickListener { onErrorClick(item) }
            cardView.setOnClickListener {
                val pos = bindingAdapterPosition
                // The position is NO_POSITION when the holder no longer stands for an adapter
                // item, for example after its item was removed, so such clicks are dropped.
                if (pos != RecyclerView.NO_POSITION) onPhotoPress(pos)
            }
        }
    }
}
