/*
 * Shows banners in a RecyclerView, diffing them by id and then by equality. Each row gets the
 * banner's background colour, or colorPrimary when it has none, plus an optional image loaded with
 * Glide. After layout, the row's height is set from its measured width and the adapter's aspect
 * ratio. Taps report the banner currently bound to the row.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.ItemBannerBinding
import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner

class BannerAdapter(
  private var aspectRatio: Float = 1f,
  private val onBannerClick: (Banner) -> Unit
) :
  ListAdapter<Banner, BannerAdapter.ViewHolder>(DiffUtil) {

  fun updateAspectRatio(newAspectRatio: Float) {
    aspectRatio = newAspectRatio
    // Every row is rebound so each one recomputes its height with the new ratio.
    notifyItemRangeChanged(0, itemCount)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding, onBannerClick)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(getItem(position), aspectRatio)
  }

  companion object {
    /**
     * A banner is the same item when its id matches, and it is redrawn only when == reports a
     * change.
     */
    private val DiffUtil = object : DiffUtil.ItemCallback<Banner>() {
      override fun areItemsTheSame(oldItem: Banner, newItem: Banner): Boolean {
        return oldItem.id == newItem.id
      }

      override fun areContentsTheSame(oldItem: Banner, newItem: Banner): Boolean {
        return oldItem == newItem
      }
    }
  }

  class ViewHolder(
    val binding: ItemBannerBinding,
    onClick: (Banner) -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {
    private var currentItem: Banner? = null

    init {
      // The listener is set once per holder and reads currentItem at tap time, so a recycled row
      // reports the banner last bound to it and does nothing before its first bind.
      binding.bannerImageView.setOnClickListener { currentItem?.let(onClick) }
    }

    fun bind(item: Banner, aspectRatio: Float) {
      currentItem = item
      binding.bannerImageView.setBackgroundColor(item.bgColor ?: ContextCompat
        .getColor(binding.root.context, R.color.colorPrimary))

      if (!item.bgImageUrl.isNullOrBlank()) {
        Glide.with(binding.bannerImageView.context)
          .load(item.bgImageUrl)
          .into(binding.bannerImageView)
      } else {
        // Clearing stops a recycled row from keeping the previous banner's image or a pending
        // load.
        Glide.with(binding.bannerImageView.context).clear(binding.bannerImageView)
      }
      // Set the height based on aspect ratio and width
      binding.bannerImageView.post {
        val width = binding.bannerImageView.width
        if (width > 0 && aspectRatio > 0) {
          val layoutParams = binding.bannerImageView.layoutParams
          layoutParams.height = (width / aspectRatio).toInt()
          binding.bannerImageView.layoutParams = layoutParams
        }
      }
    }

  }
}
