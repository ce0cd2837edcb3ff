/*
 * Compound view that inflates its own layout into itself and shows a request object's title,
 * address and photo. setRequestObjectData hides the title or the address when it is null, and it
 * loads the photo through Glide using the URL returned by ApiFactory.getGlideUrl.
 */
package ru.cyrodor.gasstations.ui.requests.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.ApiFactory

class RequestsRequestObjectView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(
        context,
        attrs
    ) {

    private val photoImageView: ImageView
    private val titleTextView: TextView
    private val addressTextView: TextView

    init {
        // Inflating with this view as the root attaches the layout's children, so the findViewById
        // lookups below must come after this call.
        inflate(context, R.layout.requests_request_object, this)
        photoImageView = findViewById(R.id.requests_request_object_imageView)
        titleTextView = findViewById(R.id.requests_request_object_title_textView)
        addressTextView = findViewById(R.id.requests_request_object_address_textView)
    }

    fun setRequestObjectData(title: String?, address: String?, photoUrl: String?) {
        val context = context ?: return

        titleTextView.text = title
        titleTextView.visibility = if (title != null) View.VISIBLE else View.GONE
        addressTextView.text = address
        addressTextView.visibility = if (address != null) View.VISIBLE else View.GONE
        // centerCrop scales the image to fill the view and crops whatever overflows.
        Glide
            .with(context)
            .load(ApiFactory.getGlideUrl(photoUrl))
            .centerCrop()
            .into(photoImageView)
    }
}
