/*
 * Builds a fixed-size, clickable service tile in code. An image fills a card-shaped background,
 * and a small shaded caption sits over the bottom-left corner. Every child is created once in
 * init. bind only sets the caption text and starts a Glide load, so an adapter can rebind the same
 * view for other items.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.services.views

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.services.models.ServiceUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

class ServiceItemView(
    context: Context
) : FrameLayout(context) {

    private val image: ImageView
    private val title: TextView

    init {
        val elevation: Float = 1f.dpToPx
        val titleMarginTop: Int = 3f.dpToPx.toInt()
        val titleMarginHor: Int = 7f.dpToPx.toInt()
        val titleMarginBot: Int = 8f.dpToPx.toInt()
        val titleMarginSide: Int = 9f.dpToPx.toInt()
        val imageRadius: Float = 12f.dpToPx
        val cardRadius: Float = 20f.dpToPx
        // Width and height come from dimension resources and are set as the tile's own layout
        // params, so each tile brings its fixed size to its parent.
        val itemWidth: Int = getIntDimen(R.dimen.service_item_width)
        val itemHeight: Int = getIntDimen(R.dimen.service_item_height)
        // This skips only onDraw, since the background layers and children are still drawn.
        setWillNotDraw(true)
        layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
        // The theme's selectable background is layered over the card shape, so press feedback
        // shows on top of the card's fill.
        background = LayerDrawable(
            arrayOf(
                cardShape(cardRadius),
                getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
            )
        )
        // Clips the image and caption to the background's outline, so the full-size image stays
        // inside the card's corners.
        clipToOutline = true
        isClickable = true

        image = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The image is added first, so the caption added after it is drawn above the image.
            this@ServiceItemView.addView(this)
        }

        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
                // Under bottom gravity only side and bottom margins place the caption; topMargin
                // is passed back unchanged.
                setMargins(titleMarginSide, topMargin, titleMarginSide, titleMarginBot)
            }
            setElevationWithShadow(elevation)
            background = cardShape(imageRadius)
            setPadding(titleMarginHor, titleMarginTop, titleMarginHor, titleMarginTop)
            appearance(TextAppearance.SMALL_1)
            this@ServiceItemView.addView(this)
        }
    }

    fun bind(service: ServiceUi) {
        title.text = service.title
        // Glide's into on an ImageView cancels the earlier request on that view, so a quick rebind
        // does not show the previous item's image.
        Glide
            .with(context)
            .load(service.img)
            .into(image)
    }
}
