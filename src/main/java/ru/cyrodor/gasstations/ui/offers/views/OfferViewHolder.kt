/*
 * Shows one offer row as text plus an image, which comes either from a remote address loaded by
 * Glide or from a local drawable, and reports taps by adapter position through an optional
 * callback.
 */
package ru.cyrodor.gasstations.ui.offers.views

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.databinding.ItemOfferBinding
import ru.cyrodor.gasstations.network.ApiFactory

class OfferViewHolder(
    private val binding: ItemOfferBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned by the owner after creation; while it is null, taps do nothing.
     */
    var onClicked: ((position: Int) -> Unit)? = null

    init {
        binding.root.setOnClickListener {
            // The position is read at tap time, so it reflects moves made since binding, and it
            // can be RecyclerView.NO_POSITION while the item is being removed.
            onClicked?.invoke(absoluteAdapterPosition)
        }
    }

    fun set(text: String, imageUrl: String?) {
        binding.offersOfferTextView.text = text
        val glideUrl = ApiFactory.getGlideUrl(imageUrl)
        Glide
            .with(itemView.context)
            .load(glideUrl)
            .into(binding.offersOfferImageView)
    }

    /**
     * This overload shows a local drawable directly instead of loading it through Glide.
     */
    fun set(text: String, drawable: Drawable?) {
        binding.offersOfferTextView.text = text
        // Cancels any Glide load still aimed at this recycled view, so it cannot later overwrite
        // the drawable set below.
        Glide.with(itemView.context).clear(binding.offersOfferImageView)
        binding.offersOfferImageView.setImageDrawable(drawable)
    }

}
