/*
 * Fills a pager with a person's photos. Each item becomes a full-size cropped image loaded by
 * Glide, and DiffUtil matches photos by their path.
 */
package ru.cyrodor.gasstations.new_design.features.charity.details.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.RemoteImage

/**
 * Pages of a person's photo gallery. Each photo is cropped to its page; its placeholder shows while
 * it loads and when there is no photo.
 */
internal class PersonPhotoAdapter : ListAdapter<RemoteImage, PersonPhotoAdapter.ItemViewHolder>(
    object : DiffUtil.ItemCallback<RemoteImage>() {

        /**
         * Two images with the same path are treated as the same page.
         */
        override fun areItemsTheSame(oldItem: RemoteImage, newItem: RemoteImage): Boolean =
            oldItem.path == newItem.path

        /**
         * Equality of the whole image, placeholder included, decides whether a page is bound
         * again.
         */
        override fun areContentsTheSame(oldItem: RemoteImage, newItem: RemoteImage): Boolean =
            oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            ImageView(parent.context).apply {
                // ViewPager2 pages must fill the pager.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The image fills the page, and whatever overflows is cropped with the aspect
                // ratio kept.
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val image = getItem(position)
        // Glide binds the request to the view, so a recycled page's earlier load is replaced by
        // this one.
        Glide.with(holder.view)
            .load(image.path)
            .placeholder(image.placeholder)
            .error(image.placeholder)
            .into(holder.view)
    }

    // Holds the page's ImageView, which is the whole item view.
    internal class ItemViewHolder(val view: ImageView) : RecyclerView.ViewHolder(view)
}
