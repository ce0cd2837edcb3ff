/*
 * Draws a square circular progress ring. A faint full circle in a translucent tint of `color`
 * forms the track. Over it, a round-capped arc starts at the bottom and sweeps clockwise in
 * proportion to `progress` out of `max`. Setting either `progress` or `color` triggers a redraw.
 * The stroke width is read once from an XML attribute, and `onMeasure` must size `rectF` before
 * `onDraw` can use it.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.filling.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import ru.cyrodor.gasstations.R
import kotlin.math.min

class FuelFillingCircularProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attributeSet, defStyleAttr, defStyleRes) {

    private val max = 100
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so 90 degrees puts the arc's start at 6
     * o'clock.
     */
    private val startAngle = 90F
    private val rectF = RectF()
    private val strokeWidthPaint: Float
    private val backgroundPaint: Paint
    private val foregroundPaint: Paint

    var progress: Float = 0F
        set(value) {
            field = value
            invalidate()
        }

    @ColorInt
    var color: Int = Color.BLACK
        set(value) {
            // An alpha of 16 out of 255 makes the track about 6% opaque. It is taken from the new
            // value before `field` is updated.
            backgroundPaint.color = ColorUtils.setAlphaComponent(value, 16)
            foregroundPaint.color = value
            field = value
            invalidate()
        }

    init {
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.FuelFillingCircularProgressView
        )

        // The dimension resource is the fallback used when the layout does not set the
        // stroke-width attribute.
        val defaultStrokeWidth = resources.getDimension(R.dimen.fuel_filling_progress_stroke_width)
        strokeWidthPaint = typedArray.getDimension(
            R.styleable.FuelFillingCircularProgressView_fuel_filling_circular_progress_stroke_width,
            defaultStrokeWidth
        )
        typedArray.recycle()

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = strokeWidthPaint
            // During `init`, `color` still holds its `Color.BLACK` initializer, so both paints
            // start from black until the setter runs.
            color = ColorUtils.setAlphaComponent(this@FuelFillingCircularProgressView.color, 16)
        }
        foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = strokeWidthPaint
            color = this@FuelFillingCircularProgressView.color
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

        // The shorter side wins, keeping the ring circular; a 300×200 space is measured as
        // 200×200.
        val size = min(width, height)
        setMeasuredDimension(size, size)

        // The stroke is centered on the path, so insetting by half its width keeps it inside the
        // view; size 200 with stroke 10 gives an oval from 5 to 195.
        rectF.set(
            strokeWidthPaint / 2,
            strokeWidthPaint / 2,
            size.toFloat() - strokeWidthPaint / 2,
            size.toFloat() - strokeWidthPaint / 2
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawOval(rectF, backgroundPaint)

        // A `progress` of 25 gives 360 * 25 / 100 = 90 degrees, a quarter ring from the bottom
        // round to the left side.
        val progressAngle = 360 * progress / max
        canvas.drawArc(rectF, startAngle, progressAngle, false, foregroundPaint)
    }
}
