/*
 * A RecyclerView holder for one offer row. It inflates the offer layout, caches its views and
 * reports taps through onClicked with the holder's adapter position. Each bind sets the text and
 * toggles the gradient overlay. The image comes either from a URL loaded through Glide or from a
 * local drawable, so a recycled row never keeps an image from its earlier binding.
 */
package ru.cyrodor.gasstations.ui.offers.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.ApiFactory

class OfferHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.offers_offer, parent, false)),
        View.OnClickListener {

    /**
     * Assigned by the adapter; while it is null, taps on the row do nothing.
     */
    var onClicked: ((Int) -> Unit)? = null

    private val parentContext = parent.context
    private val imageView : ImageView = itemView.findViewById(R.id.offers_offer_imageView)
    private val textView : TextView = itemView.findViewById(R.id.offers_offer_textView)
    private val gradientView: View = itemView.findViewById(R.id.offers_offer_gradient_view)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The position can be RecyclerView.NO_POSITION (-1) if the holder is no longer bound, for
        // example while its removal animates.
        onClicked?.invoke(absoluteAdapterPosition)
    }

    fun set(text: String, imageUrl: String?, showGradientBg: Boolean) {
        textView.text = text
        // Glide loads into this ImageView through the parent context's request manager and
        // replaces any earlier request for that view, so a recycled holder shows the new image.
        Glide
            .with(parentContext)
            .load(ApiFactory.getGlideUrl(imageUrl))
            .into(imageView)
        // GONE, not INVISIBLE, so the hidden overlay takes no layout space.
        gradientView.visibility = if (showGradientBg)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * This cancels any pending Glide load and shows a local drawable, and a null drawable clears the image.
     */
    fun set(text: String, drawable: Drawable?, showGradientBg: Boolean) {
        textView.text = text
        Glide.with(parentContext).clear(imageView)
        imageView.setImageDrawable(drawable)
        gradientView.visibility = if (showGradientBg)
            View.VISIBLE
        else
            View.GONE
    }
}
