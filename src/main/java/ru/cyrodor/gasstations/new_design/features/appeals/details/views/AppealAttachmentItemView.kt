/*
 * Builds a fixed-size square attachment thumbnail: a rounded image, a delete button in the top-end
 * corner and a centered indeterminate progress bar. The constructor creates every child once. bind
 * then decides whether the delete button shows and loads the item's uri into the image with Glide.
 * The bar is shown again on each bind and hidden by the private listener once that load succeeds
 * or fails, so a rebound view shows it again for the new item.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.shape.CornerFamily
import java.lang.ref.WeakReference
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealAttachmentUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.progressBar
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.roundShape
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getResourceIdFromAttr

class AppealAttachmentItemView : FrameLayout {

    /**
     * Left public so the owner can attach its own click handling; this view sets no listener on
     * it.
     */
    val delete: ImageView
    private val image: ImageView
    private val progressBar: LinearProgressIndicator

    constructor(context: Context) : super(context) {
        val attachmentSize = getIntDimen(R.dimen.appeal_attachment_image_size)

        // The frame draws nothing itself, so onDraw is skipped and only the children render.
        setWillNotDraw(true)
        // Both sides use the same dimension, so the thumbnail stays square at a fixed size.
        layoutParams = ViewGroup.LayoutParams(attachmentSize, attachmentSize)

        image = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Rounds all four corners by 12dp; CENTER_CROP fills that shape without distorting the
            // image.
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 12f.dpToPx)
                .build()
        }.also { addView(it) }

        delete = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Keeps the existing left and bottom margins and insets the button 3dp from the
                // top and end edges.
                setMargins(leftMargin, 3f.dpToPx.toInt(), 3f.dpToPx.toInt(), bottomMargin)
                gravity = Gravity.TOP or Gravity.END
            }

            shapeAppearanceModel = roundShape()

            // The close icon sits below the theme's selectable background, which is drawn over it
            // to give touch feedback.
            setImageDrawable(
                LayerDrawable(
                    arrayOf(
                        getDrawable(UiR.drawable.ic_close_round_white),
                        getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
                    )
                )
            )
        }.also { addView(it) }

        progressBar = progressBar {
            visibility = View.VISIBLE

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(12f.dpToPx.toInt(), topMargin, 12f.dpToPx.toInt(), bottomMargin)
                gravity = Gravity.CENTER
            }

            trackThickness = 6f.dpToPx.toInt()
            isIndeterminate = true
            trackColor = getColor(android.R.color.white)
            setIndicatorColor(getColor(UiR.color.green_base))
            trackCornerRadius = 12f.dpToPx.toInt()
        }
    }

    /**
     * The bar is made visible before the Glide request starts because a memory-cached result can
     * reach the listener during into(), which hides the bar right away.
     */
    fun bind(item: AppealAttachmentUi) {
        // The delete button appears only for attachments with no id; any item with an id hides it.
        delete.isVisible = item.id == null
        progressBar.isVisible = true

        Glide
            .with(context)
            .load(item.uri)
            .placeholder(UiR.color.grey_base_half)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(AppealAttachmentImageLoadingListener(WeakReference(progressBar)))
            .into(image)
    }

    /**
     * Hides the bar on either outcome. Both callbacks return false, so Glide still updates the
     * target itself rather than treating the event as handled.
     */
    private class AppealAttachmentImageLoadingListener(
        private val progressBar: WeakReference<LinearProgressIndicator>,
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // get() returns null once the bar has been collected, and the safe call then does
            // nothing.
            progressBar.get()?.isVisible = false
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            progressBar.get()?.isVisible = false
            return false
        }
    }
}
