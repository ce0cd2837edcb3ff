/*
 * Swaps in the highlighted image, or dims the view, whenever its pressed state changes.
 * normalImage follows the images set from outside so that the image can be restored on release.
 * drawableStateChanged chooses between normalImage and highlightedImage and calls
 * super.setImageDrawable directly, so a swap never overwrites normalImage.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import ru.cyrodor.gasstations.R

/**
 * Image button that shows [highlightedImage] (or dims its image when none is given) while pressed.
 */
open class HighlightedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var normalImage: Drawable? = null
    private var highlightedImage: Drawable? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.HighlightedImageView)
        highlightedImage = attributes.getDrawable(R.styleable.HighlightedImageView_highlightedImage)
        attributes.recycle()
        // The image from the layout's source becomes the one restored after a press.
        normalImage = drawable
        isClickable = true
        isFocusable = true
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // While the highlighted image is showing, a new drawable is not kept as normalImage, so a
        // release brings back the previous image.
        if (!isPressed || highlightedImage == null) normalImage = drawable
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val highlighted = highlightedImage
        if (highlighted != null) {
            val image = if (isPressed) highlighted else normalImage
            // The identity check skips resetting the same drawable on every state change.
            if (drawable !== image) super.setImageDrawable(image)
            // With a highlighted image the swap itself marks a press, so alpha only marks the
            // disabled state.
            alpha = if (isEnabled) 1f else 0.4f
        } else {
            alpha = highlightAlpha(isPressed, isEnabled)
        }
    }
}
