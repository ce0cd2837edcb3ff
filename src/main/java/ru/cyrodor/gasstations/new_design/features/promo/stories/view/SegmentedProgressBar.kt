/*
 * Draws a row of equal rounded segments and animates a grey fill across one segment at a time.
 * progress is a single fraction of the whole bar, from 0 to 1; onDraw splits it across the
 * segments, while setSegmentWithAnimation runs a linear ValueAnimator over just the target
 * segment's share of that range. When an animation reaches its segment's end, the registered
 * listener receives the index of the next segment. The pause, resume and reset methods act only on
 * the current animator.
 */
package ru.cyrodor.gasstations.new_design.features.promo.stories.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.LinearInterpolator

import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx

class SegmentedProgressBar(context: Context) : View(context) {

    private companion object {
        const val DEFAULT_DURATION = 5000L
    }

    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@SegmentedProgressBar.getColor(R.color.grey_base)
    }
    private val margin = 6f.dpToPx

    /**
     * The setter redraws at once. Set it before animating, since setSegmentWithAnimation rejects
     * every target while the count is zero.
     */
    var segmentCount = 0
        set(value) {
            field = value
            invalidate()
        }

    private var progress = 0f
    private var animator: ValueAnimator? = null
    private var radius = 0f
    private var currentSegmentIndex = -1

    init {
        isSaveEnabled = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Using half the height as the corner radius gives every segment fully rounded ends.
        radius = (measuredHeight / 2).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: width 300px, count 3 and margin 18px give w = (300 − 36) / 3 = 88px, so segment
        // 1 spans 106 to 194.
        val w = (width - margin * (segmentCount - 1)) / segmentCount

        for (i in 0 until segmentCount) {
            val left = (w + margin) * i
            val right = left + w

            // background
            canvas.drawRoundRect(
                left,
                0f,
                right,
                height.toFloat(),
                radius,
                radius,
                segmentPaint
            )

            // With count 4 and progress 0.6 this is 2.4 − i: segments 0 and 1 are capped at full
            // width, segment 2 is 40% filled, and segment 3 is negative and stays empty.
            val segmentProgress = progress * segmentCount - i
            if (segmentProgress > 0) {
                val progressWidth = w * segmentProgress.coerceAtMost(1f)
                canvas.drawRoundRect(
                    left,
                    0f,
                    left + progressWidth,
                    height.toFloat(),
                    radius,
                    radius,
                    filledPaint
                )
            }
        }
    }

    fun setSegmentWithAnimation(
        targetSegment: Int,
        duration: Long?
    ) {
        // Accepts targets from 0 to segmentCount - 1 and ignores calls while there are no segments.
        if (segmentCount <= 0 || targetSegment >= segmentCount || targetSegment < 0)
            return
        currentSegmentIndex = targetSegment
        animateProgressTo(duration)
    }

    fun pauseAnimation() {
        animator?.takeIf { it.isRunning }?.pause()
    }

    fun resumeAnimation() {
        animator?.takeIf { it.isPaused }?.resume()
    }

    fun resetAnimation() {
        // cancel stops a running animation short of its end value, so its end check normally
        // reports no filled segment. progress is then zeroed so every segment draws empty.
        animator?.cancel()
        progress = 0f
        invalidate()
    }

    private var segmentFilledListener: OnSegmentFilledListener? = null

    fun setOnSegmentFilledListener(listener: OnSegmentFilledListener) {
        segmentFilledListener = listener
    }

    private fun animateProgressTo(duration: Long?) {
        // Listeners are dropped before end(), so finishing the previous animation does not report
        // its segment as filled.
        animator?.removeAllListeners()
        animator?.end()

        // For segment 2 of 4 the animation runs from 0.5 to 0.75, which leaves the earlier
        // segments drawn full.
        val start = currentSegmentIndex.toFloat() / segmentCount
        val end = (currentSegmentIndex + 1).toFloat() / segmentCount

        animator = ValueAnimator.ofFloat(start, end).apply {
            // A null duration falls back to 5000 ms.
            this.duration = duration ?: DEFAULT_DURATION
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                progress = animation.animatedValue as Float
                invalidate()
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Continuing the example, 0.75 × 4 = 3 equals index + 1, so the listener
                    // receives 3, the index of the next segment.
                    val filledSegment = (progress * segmentCount).toInt()
                    if (filledSegment == currentSegmentIndex + 1) {
                        segmentFilledListener?.onSegmentFilled(currentSegmentIndex + 1)
                    }
                }
            })
            start()
        }
    }

    interface OnSegmentFilledListener {
        fun onSegmentFilled(segmentIndex: Int)
    }
}
