/*
 * A progress segment for one story page. percentView grows horizontally from zero to full width
 * over a given duration, and a tap on the segment reports its pageIndex through onClicked. The
 * view listens to its own animation and forwards a natural finish to onAnimationEnd. The other
 * methods show the segment full at once, hide it, or pause and resume it without a callback.
 */
package ru.cyrodor.gasstations.ui.stories.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.animation.PausedScaleAnimation

class StoryDurationView(context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs), Animation.AnimationListener {
    /**
     * This runs after init, but the click listener reads pageIndex only when a click happens, so
     * it sees the value set here.
     */
    constructor(pageIndex: Int, context: Context, attrs: AttributeSet? = null): this(context, attrs) {
        this.pageIndex = pageIndex
    }

    var onAnimationEnd: ((view: StoryDurationView) -> Unit)? = null
    var onClicked: ((pageIndex: Int) -> Unit)? = null

    private lateinit var mainLayout: ConstraintLayout
    private lateinit var percentView: CardView

    private var pageIndex: Int = 0
    /**
     * Scales X from 0 to 1 while Y stays at 1. fillBefore and fillAfter hold the start and end
     * scale outside the run, so a finished segment stays full.
     */
    private val scaleAnimation: PausedScaleAnimation by lazy { PausedScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f).apply {
        fillBefore = true
        fillAfter = true
    } }

    init {
        inflate(context, R.layout.story_duration_view, this)
        mainLayout = findViewById(R.id.story_duration_layout)
        mainLayout.setOnClickListener { onClicked?.invoke(pageIndex) }
        percentView = findViewById(R.id.story_duration_percent_view)
        percentView.visibility = View.INVISIBLE
    }

    fun startScaleAnimation(duration: Long) {
        percentView.visibility = View.VISIBLE

        scaleAnimation.duration = duration
        scaleAnimation.setAnimationListener(this)
        percentView.startAnimation(scaleAnimation)
    }

    /**
     * Resetting, then running with a duration of 0 and no listener, jumps straight to the filled
     * end state without firing onAnimationEnd.
     */
    fun endScaleAnimation() {
        percentView.visibility = View.VISIBLE

        scaleAnimation.reset()
        scaleAnimation.duration = 0L
        scaleAnimation.setAnimationListener(null)
        percentView.startAnimation(scaleAnimation)
    }

    fun clearScaleAnimation() {
        resetScaleAnimation()
        percentView.clearAnimation()
        percentView.visibility = View.INVISIBLE
    }

    /**
     * The listener is removed before cancel, so cancelling is not reported through onAnimationEnd
     * as if the segment had finished.
     */
    fun resetScaleAnimation() {
        scaleAnimation.setAnimationListener(null)
        scaleAnimation.cancel()
    }

    fun pauseScaleAnimation() {
        scaleAnimation.pause()
    }

    fun resumeScaleAnimation() {
        scaleAnimation.resume()
    }

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        onAnimationEnd?.invoke(this)
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
