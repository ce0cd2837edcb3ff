/*
 * A CardView with pill-shaped corners that paints a bar from its left edge across the fraction of
 * its width set by setProgress, in the progress_color attribute's color or colorPrimary.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.R

class ProgressLineView(context: Context, attributeSet: AttributeSet? = null): CardView(context, attributeSet) {
    private var progress = 0.0f

    private val paint: Paint by lazy {
        Paint().apply {
            strokeCap = Paint.Cap.ROUND
        }
    }

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.ProgressLineView).apply {
            setProgressColor(getColor(R.styleable.ProgressLineView_progress_color,
                ContextCompat.getColor(context, R.color.colorPrimary)))
            recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Using half the height as the corner radius turns both ends into semicircles; a 20 px
        // tall view gets a radius of 10.
        radius = (bottom - top) / 2.0f
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Nothing is drawn at zero, because a round-capped line of zero length would still paint a
        // dot at the left edge.
        if (progress == 0.0f) {
            return
        }

        // The stroke is as thick as the view and runs along its middle, so the bar fills the full
        // height. Progress 0.5 on a 200 px wide view ends the line at x=100, and the round cap
        // adds half the height past each end.
        paint.strokeWidth = canvas.height.toFloat()
        canvas.drawLine(0.0f, canvas.height / 2.0f, canvas.width * progress, canvas.height / 2.0f, paint)
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    /**
     * This does not invalidate the view, so the new color shows only on the next redraw.
     */
    fun setProgressColor(color: Int) {
        paint.color = color
    }
}
