/*
 * A ListAdapter over image Uris for a pager. Each page is a plain ImageView created to fill its
 * parent, and binding starts a Glide load of that page's Uri into it.
 */
package ru.cyrodor.gasstations.new_design.features.gallery.adapters

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Gallery pages: each image Uri fills its page, scaled to fit, and is loaded with Glide.
 */
internal class ImageAdapter : ListAdapter<Uri, ImageAdapter.ItemViewHolder>(
    object : DiffUtil.ItemCallback<Uri>() {

        /**
         * A Uri is both the identity and the content of an item, so a changed Uri is treated as
         * one item removed and another added, never as an in-place update.
         */
        override fun areItemsTheSame(oldItem: Uri, newItem: Uri): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: Uri, newItem: Uri): Boolean = oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            ImageView(parent.context).apply {
                // ViewPager2 pages must fill the pager.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Glide.with(view) ties the request to the view's lifecycle. Loading into a recycled view
        // replaces the request it held before.
        Glide.with(holder.view)
            .load(getItem(position))
            .into(holder.view)
    }

    internal class ItemViewHolder(val view: ImageView) : RecyclerView.ViewHolder(view)
}
