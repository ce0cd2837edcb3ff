/*
 * Shows the request's object as a photo, a title and an address from an ObjectView item. Binding
 * any other item type only stores it.
 */
package ru.cyrodor.gasstations.ui.requests.chat.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem

class RequestChatObjectView(view: View) : RequestChatBaseView<RequestChatItem>(view) {

    private val photoImageView: ImageView
    private val titleTextView: TextView
    private val addressTextView: TextView

    init {
        photoImageView = itemView.findViewById(R.id.requests_request_object_imageView)
        titleTextView = itemView.findViewById(R.id.requests_request_object_title_textView)
        addressTextView = itemView.findViewById(R.id.requests_request_object_address_textView)
    }

    override fun onBind(item: RequestChatItem, payloads: List<Any>?) {
        super.onBind(item, payloads)
        if (item is RequestChatItem.ObjectView) {
            updateUI(item)
        }
    }

    private fun updateUI(item: RequestChatItem.ObjectView) {
        titleTextView.text = item.title
        // A null title or address hides its view, so no empty line takes up space.
        titleTextView.visibility = if (item.title != null) View.VISIBLE else View.GONE

        addressTextView.text = item.address
        addressTextView.visibility = if (item.address != null) View.VISIBLE else View.GONE

        // The item holds a file path that ApiFactory turns into a full URL for loading.
        val photoUrl = ApiFactory.getFullFileUrl(item.photoUrl)

        // Glide uses the image view's context and fills the view with a center crop, loading each
        // time the holder is bound.
        Glide.with(photoImageView.context)
            .load(photoUrl)
            .centerCrop()
            .into(photoImageView)
    }
}
