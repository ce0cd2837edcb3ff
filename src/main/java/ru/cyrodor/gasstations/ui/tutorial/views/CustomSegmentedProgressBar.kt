/*
 * Draws a row of equal rounded segments with gaps between them and fills them left to right from a
 * single progress fraction. setSegmentWithAnimation animates that fraction toward targetSegment
 * divided by segmentCount over a fixed duration. A listener is told when an animation that was not
 * cancelled ends on the target segment. Pause, resume and reset all act on the one current
 * animator.
 */
package ru.cyrodor.gasstations.ui.tutorial.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat

import ru.cyrodor.gasstations.R

class CustomSegmentedProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    interface OnSegmentFilledListener {
        fun onSegmentFilled(segmentIndex: Int)
    }

    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.announce_platinum_radial_gradient_start)
    }

    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.n0)
    }

    /**
     * The 6dp gap between neighbouring segments, converted to pixels once for this display.
     */
    private val margin = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)

    /**
     * The filled fraction of the whole bar, from 0 to 1, written by the animator and read by
     * onDraw.
     */
    private var progress: Float = 0f
    private val duration: Long = 5000

    private var segmentFilledListener: OnSegmentFilledListener? = null
    private var currentSegmentIndex: Int = -1
    private var animator: ValueAnimator? = null

    var segmentCount: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        isSaveEnabled = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cornerRadius = (height / 2).toFloat()
        // Gaps sit only between segments, so segmentCount - 1 of them are subtracted. For example,
        // a 300px view with 18px gaps and 4 segments gives (300 - 54) / 4 = 61.5px per segment.
        val width = (width - margin * (segmentCount - 1)) / segmentCount

        for (i in 0 until segmentCount) {
            val left = i * (width + margin)
            val right = left + width

            canvas.drawRoundRect(
                left,
                0f,
                right,
                height.toFloat(),
                cornerRadius,
                cornerRadius,
                segmentPaint,
            )


            // This is the number of segments' worth of progress past this segment's start. With
            // progress 0.5 and 4 segments, segments 0 and 1 get 2 and 1 (both capped to full), and
            // segment 2 gets 0 and stays unfilled.
            val segmentProgress = (progress * segmentCount - i)

            if (segmentProgress > 0) {
                canvas.drawRoundRect(
                    left,
                    0f,
                    left + width * segmentProgress.coerceAtMost(1f),
                    height.toFloat(),
                    cornerRadius,
                    cornerRadius,
                    filledPaint,
                )
            }
        }
    }

    fun setSegmentWithAnimation(targetSegment: Int) {
        // Targets from 0 to segmentCount are accepted: segmentCount fills the whole bar, and 0
        // animates back to empty.
        if (segmentCount <= 0 || targetSegment < 0 || targetSegment > segmentCount) return
        currentSegmentIndex = targetSegment
        animateProgressTo()
    }

    fun pauseAnimation() {
        animator?.takeIf { it.isRunning }?.pause()
    }

    fun resumeAnimation() {
        animator?.takeIf { it.isPaused }?.resume()
    }

    fun resetAnimation() {
        try {
            animator?.cancel()
            progress = 0f
            invalidate()
        } catch (_: Exception) { }
    }

    fun setOnSegmentFilledListener(listener: OnSegmentFilledListener) {
        this.segmentFilledListener = listener
    }

    private fun animateProgressTo() {
        try {
            // Listeners are detached before end() so the old animation's end callback cannot
            // notify. end() still runs the update listener, which snaps progress to the previous
            // target before it becomes the new start.
            animator?.removeAllListeners()
            animator?.end()

            val startProgress = progress
            val segmentProgress = currentSegmentIndex.toFloat() / segmentCount

            animator = ValueAnimator.ofFloat(startProgress, segmentProgress).apply {
                duration = this@CustomSegmentedProgressBar.duration
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    // cancel() is followed by onAnimationEnd, so this flag stops resetAnimation
                    // from triggering a segment-filled notification.
                    private var canceled = false

                    override fun onAnimationCancel(animation: Animator) {
                        canceled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Notify only when the animation actually reached the target segment
                        if (!canceled && (progress * segmentCount).toInt() == currentSegmentIndex) {
                            segmentFilledListener?.onSegmentFilled(currentSegmentIndex)
                        }
                    }
                })
                start()
            }
        } catch (_: Exception) { }
    }
}
