/*
 * Builds a fixed-height promo card: a rounded image filling it, with a caption pinned to the
 * bottom, and loads the promo picture with Glide. bind starts the load with a listener that,
 * instead of Glide's target, decides what is shown. On success the picture is layered under a
 * touch ripple and the caption is hidden. On failure the image turns grey and the caption shows
 * the promo title. The listener holds both views weakly, so a pending load does not keep them
 * alive.
 */
package ru.cyrodor.gasstations.new_design.features.promo.list.views

import android.content.Context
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
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import java.lang.ref.WeakReference
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.promo.common.PromoUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getResourceIdFromAttr

internal class PromoItemView(
        context: Context
) : FrameLayout(context) {

    private val image: ImageView
    private val title: TextView

    init {
        // For example, 9dp becomes the caption's side and bottom inset, and 20dp becomes the image
        // corner radius.
        val dimenPadding = 9f.dpToPx.toInt()
        val dimenCornerRadius = 20f.dpToPx
        val dimenItemHeight = getIntDimen(R.dimen.promo_item_height)
        // The frame paints nothing itself; only its children draw.
        setWillNotDraw(true)
        // Width fills the list and height comes from promo_item_height, so every card is the same
        // size whatever image arrives.
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, dimenItemHeight)
        isClickable = true
        isFocusable = true

        image = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, dimenCornerRadius)
                    .build()
            adjustViewBounds = true
        }
            .also { addView(it) }

        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                    MATCH_PARENT, WRAP_CONTENT,
            ).apply {
                gravity = Gravity.BOTTOM
                // Keeps the default top margin and insets the caption 9dp from the left, right and
                // bottom edges.
                setMargins(dimenPadding, topMargin, dimenPadding, dimenPadding)
            }
            appearance(TextAppearance.SMALL_12_12)
        }
            .also { addView(it) }
    }

    /**
     * Each call creates a new listener bound to this promo's title, and centerCrop fills the
     * rounded area.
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
            titleView: TextView
    ) : RequestListener<Drawable> {

        /**
         * If a view has been collected before Glide calls back, the matching step in a callback is
         * skipped.
         */
        private val weakImageView = WeakReference(imageView)
        private val weakTileView = WeakReference(titleView)
        /**
         * Resolved once per listener from the theme's selectableItemBackground attribute.
         */
        private val rippleDrawable = imageView.getDrawable(
                imageView.getResourceIdFromAttr(android.R.attr.selectableItemBackground)
        )

        override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
        ): Boolean {

            weakImageView.get()?.apply {
                setBackgroundColor(getColor(ru.cyrodor.ui.R.color.grey_base))
            }
            weakTileView.get()?.apply {
                text = title
                visibility = View.VISIBLE
            }
            // Returning true marks the failure as handled, so Glide does not forward it to the
            // target.
            return true
        }

        override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
        ): Boolean {

            // The ripple is layered over the loaded image to keep touch feedback visible
            weakImageView.get()?.apply {
                setImageDrawable(
                        LayerDrawable(arrayOf(resource, rippleDrawable))
                )
            }
            weakTileView.get()?.apply {
                visibility = View.GONE
            }
            // Returning true keeps Glide from setting the resource on the target itself, so the
            // layered drawable set above stays in place.
            return true
        }
    }
}
