/*
 * Shows one promo as a transparent card of fixed height, filled by a full-size image with a
 * caption pinned to its bottom. bind starts a Glide load and hands the result to
 * ImageLoadingListener, which updates the views itself. On success it shows the image with a
 * ripple layer over it and hides the caption. On failure it paints a grey background and puts the
 * promo title into the caption. So the caption only shows text after a failed load.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import java.lang.ref.WeakReference
import ru.cyrodor.gasstations.new_design.features.dashboard.models.PromoUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getResourceIdFromAttr

@SuppressLint("ViewConstructor")
class PromoItemView(context: Context) : MaterialCardView(context) {

	private val image: ImageView

	private val title: TextView

	init {
		val ldp = 9f.dpToPx.toInt()

		// The height comes from the shared promo item dimension, the same one PromoShimmer uses
		// for each placeholder row.
		layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, getIntDimen(R.dimen.promo_item_height))
		setCardBackgroundColor(Color.TRANSPARENT)

		image = +ShapeableImageView {
			layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
		}
		title = +MaterialTextView {
			layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
				.apply { gravity = Gravity.BOTTOM }
				.apply { setMargins(ldp, this.topMargin, ldp, ldp) }
			appearance(TextAppearance.SMALL_12_12)
		}
	}

	/**
	 * Each call creates a new listener carrying this promo's title. A later bind makes a new
	 * request into the same image view, replacing the earlier one.
	 */
	fun bind(promo: PromoUi) {
		Glide.with(context)
			.load(promo.imgUrl)
			.listener(ImageLoadingListener(promo.title, image, title))
			.centerCrop()
			.into(image)
	}

	private class ImageLoadingListener(
		private val title: String,
		imageView: ImageView,
		titleView: TextView,
	) : RequestListener<Drawable> {

		/**
		 * The views are held weakly so a pending request does not keep them alive. If a view is
		 * gone when a callback runs, that update is skipped.
		 */
		private val weakImageView = WeakReference(imageView)
		private val weakTileView = WeakReference(titleView)
		// Touch feedback layered over the loaded image
		private val rippleDrawable =
			imageView.getDrawable(imageView.getResourceIdFromAttr(android.R.attr.selectableItemBackground))

		override fun onLoadFailed(
			e: GlideException?,
			model: Any?,
			target: Target<Drawable>,
			isFirstResource: Boolean
		): Boolean {
			weakImageView.get()?.let {
				it.setBackgroundColor(
					it.getColor(ru.cyrodor.ui.R.color.grey_base)
				)
			}
			weakTileView.get()?.apply {
				text = title
				visibility = View.VISIBLE
			}
			// Returning true tells Glide the failure is handled here, so the target applies no
			// error handling of its own.
			return true
		}

		override fun onResourceReady(
			resource: Drawable,
			model: Any,
			target: Target<Drawable>?,
			dataSource: DataSource,
			isFirstResource: Boolean
		): Boolean {
			weakImageView.get()?.apply {
				setImageDrawable(LayerDrawable(arrayOf(resource, rippleDrawable)))
			}
			weakTileView.get()?.apply { visibility = View.GONE }
			// Returning true stops Glide from also setting the plain resource on the target, which
			// would replace the layered drawable and drop the ripple.
			return true
		}
	}
}
