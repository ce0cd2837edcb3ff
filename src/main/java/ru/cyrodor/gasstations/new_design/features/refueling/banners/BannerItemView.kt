/*
 * Builds a banner cell in code: a full-width frame holds a flat, transparent card with rounded
 * corners and 16 dp side margins, and the card holds a stretched image with a ripple drawn on top.
 * The image is exposed so the adapter can load pictures, set the background colour, attach the
 * click and set its height.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.banners

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import ru.cyrodor.gasstations.R
import ru.cyrodor.ui.common.dpToPx

class BannerItemView(context: Context) : FrameLayout(context) {
    val imageView: ImageView

    init {
        // Sizes are given in dp and turned into pixels by the shared helper, so the corners and
        // margins scale with screen density.
        val radiusPx = 12f.dpToPx
        val horizontalMarginPx = 16f.dpToPx.toInt()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val card = MaterialCardView(context).apply {
            radius = radiusPx
            cardElevation = 0f
            setCardBackgroundColor(Color.TRANSPARENT)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = horizontalMarginPx
                rightMargin = horizontalMarginPx
            }
        }

        imageView = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            // FIT_XY stretches the picture to fill the view, so its shape comes from the height
            // the adapter sets, not from the image itself.
            scaleType = ImageView.ScaleType.FIT_XY
            foreground = AppCompatResources.getDrawable(context, R.drawable.light_ripple)
        }
        // The image is placed inside the card, so it takes the card's rounded corners and margins.
        card.addView(imageView)
        addView(card)
    }
}
