/*
 * Draws a row of numStars copies of the progress drawable with a set gap between them, each star
 * fully filled or empty according to rating. onMeasure sizes the view from the drawable's
 * intrinsic width and height plus the gaps, and onDraw translates the canvas to each star's slot.
 * setStarSpacing stores the gap and requests a new layout so that the width is measured again.
 */
package ru.cyrodor.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

class CustomRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    /**
     * Gap in pixels between stars; only setStarSpacing changes it.
     */
    private var starSpacing: Int = 0
    private var starSize: Int = 0
    private var starHeight: Int = 0

    /**
     * One drawable per star, so setting a level on one star does not change the others. The array
     * is rebuilt in onDraw when numStars changes.
     */
    private var starDrawables = Array(numStars) { progressDrawable.constantState?.newDrawable() ?: progressDrawable }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val progressDrawable = progressDrawable
        starSize = progressDrawable.intrinsicWidth
        starHeight = progressDrawable.intrinsicHeight

        // The measure specs are ignored; e.g. 24px stars, 5 stars and 8px spacing give 24*5 + 8*4
        // = 152px wide.
        val width = starSize * numStars + starSpacing * (numStars - 1)
        val height = starHeight

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        if (starDrawables.size != numStars) {
            starDrawables = Array(numStars) { progressDrawable.constantState?.newDrawable() ?: progressDrawable }
        }
        for (i in 0 until numStars) {
            val star = starDrawables[i]
            val left = i * (starSize + starSpacing)
            // Bounds stay at the origin; the translate below sets the position.
            star.setBounds(0, 0, starSize, starHeight)

            // Saving and restoring in finally keeps one star's translate from shifting the next
            // star.
            val saveCount = canvas.save()
            canvas.translate(left.toFloat(), 0f)

            try {
                // Rating is a float, so every star whose index is below it draws full, e.g. rating
                // 2.5 fills stars 0, 1 and 2; 10000 is the highest drawable level.
                if (i < rating) {
                    star.level = 10000
                } else {
                    star.level = 0
                }
                star.draw(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }

    fun setStarSpacing(spacing: Int) {
        starSpacing = spacing
        requestLayout()
    }
}
