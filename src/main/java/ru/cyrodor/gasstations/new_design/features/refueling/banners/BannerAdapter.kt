/*
 * Feeds banners to a RecyclerView as an endless loop: with two or more items the reported count is
 * Int.MAX_VALUE, and each position is mapped back to a real banner by modulo. Each holder
 * remembers the banner it last bound so a click reports that banner. Binding sets the image height
 * from the measured width and the shared aspect ratio, and updateAspectRatio changes that ratio
 * and rebinds the items.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.banners

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner

class BannerAdapter(
    private var aspectRatio: Float = 1f,
    private val onBannerClick: (Banner) -> Unit
) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {

    private var items = listOf<Banner>()

    fun submitList(newItems: List<Banner>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun updateAspectRatio(newAspectRatio: Float) {
        aspectRatio = newAspectRatio
        notifyItemRangeChanged(0, itemCount)
    }

    fun realSize(): Int = items.size

    /**
     * Wraps any position onto the list, e.g. position 7 with 3 banners gives index 1; an empty
     * list returns null instead of taking a modulo by zero.
     */
    fun getRealItem(position: Int): Banner? =
        items.takeIf { it.isNotEmpty() }?.get(position % items.size)

    /**
     * A single banner is not looped and shows once; no banners gives an empty list.
     */
    override fun getItemCount(): Int = if (items.size > 1) Int.MAX_VALUE else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(BannerItemView(parent.context), onBannerClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getRealItem(position)?.let { holder.bind(it, aspectRatio) }
    }

    class ViewHolder(
        private val item: BannerItemView, private val onClick: (Banner) -> Unit
    ) : RecyclerView.ViewHolder(item) {

        private var current: Banner? = null

        init {
            // The listener is set once per holder and reads current at click time, so a recycled
            // holder reports the banner it shows now.
            item.imageView.setOnClickListener { current?.let { onClick(it) } }
        }

        fun bind(banner: Banner, aspectRatio: Float) {
            current = banner
            item.imageView.setBackgroundColor(
                banner.bgColor ?: ContextCompat.getColor(itemView.context, R.color.colorPrimary)
            )
            if (!banner.bgImageUrl.isNullOrBlank()) {
                Glide.with(item.imageView.context).load(banner.bgImageUrl).into(item.imageView)
            } else {
                // Clearing drops any pending Glide load for this recycled view, so an older image
                // cannot land on a banner that has none.
                Glide.with(item.imageView.context).clear(item.imageView)
                item.imageView.setImageDrawable(null)
            }
            // Posted so the width is read after layout; before that it is 0 and the height stays
            // as it is. Example: width 1000 and ratio 2.5 give height 400.
            item.imageView.post {
                val w = item.imageView.width
                if (w > 0 && aspectRatio > 0) {
                    val h = (w / aspectRatio).toInt()
                    item.imageView.updateLayoutParams { height = h }
                }
            }
        }
    }
}
