/*
 * Builds a red rounded card with a white message and a close button at the top end. show slides
 * the card down from above and starts a countdown that calls hide after the visible duration. The
 * close button cancels that countdown and hides at once. When the fade-out ends, the view goes
 * GONE, its alpha is restored and doOnClose receives the message text.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable

@SuppressLint("ViewConstructor")
class NotificationView(context: Context) : ConstraintLayout(context) {

    companion object {
        private const val ANIMATION_DURATION = 200L
        private const val VISIBLE_DURATION = 5000L
        /**
         * Starting translation in pixels for the slide-in, so the card begins above its laid-out
         * position.
         */
        private const val START_POSITION = -500f
    }

    /**
     * Called with the current message text each time a hide animation finishes, whether the timer
     * or the close button started it.
     */
    var doOnClose: ((String) -> Unit)? = null

    // Hides the notification automatically once it has been visible long enough
    private var timer: CountDownTimer? = object: CountDownTimer(VISIBLE_DURATION, VISIBLE_DURATION) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() { hide() }
    }

    private val message: TextView
    private val close: Button

    /**
     * The close button must be created first because the message's end constraint refers to its
     * generated id.
     */
    init {
        val elevation = 6f.dpToPx
        val bigMargin = 15f.dpToPx.toInt()
        val smallMargin = 7f.dpToPx.toInt()
        val sideMargin = 8f.dpToPx.toInt()
        val messageMargin = 17f.dpToPx.toInt()
        val cornerRadius = 16f.dpToPx
        val closeIconSize = 15f.dpToPx.toInt()
        val closeSize = 35f.dpToPx.toInt()

        setWillNotDraw(true)
        background = cardShape(cornerRadius, R.color.red_base)
        clipToOutline = true
        this.elevation = elevation

        close = MaterialButton(context, null, com.google.android.material.R.attr.materialIconButtonStyle).apply {
            id = View.generateViewId()
            icon = getDrawable(ru.cyrodor.gasstations.presentation.R.drawable.ic_close)
            iconSize = closeIconSize
            backgroundTint(android.R.color.white)
            layoutParams = LayoutParams(closeSize, closeSize).apply {
                // Top and bottom are tied to the parent with bias 0, so the button stays in the
                // top-end corner even when a long message makes the card taller.
                constraintVertically(PARENT_ID, PARENT_ID)
                endToEnd = PARENT_ID
                verticalBias = 0f
                setMargins(leftMargin, smallMargin, smallMargin, smallMargin)
            }
            backgroundTint(R.color.black_base10)
            iconTint(android.R.color.white)
            setOnClickListener {
                timer?.cancel()
                hide()
            }
            addView(this)
        }

        message = MaterialTextView(context).apply {
            id = View.generateViewId()
            // Width 0 lets the constraints set the width, so the text runs from the parent's start
            // to the close button's start and wraps inside that span.
            layoutParams = LayoutParams(0, WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                endToStart = close.id
                constraintVertically(PARENT_ID, PARENT_ID)
                verticalBias = 0f
                setMargins(messageMargin, bigMargin, sideMargin, bigMargin)
            }
            appearance(TextAppearance.BASE_2)
            color(android.R.color.white)
            addView(this)
        }
    }

    fun setMessage(text: String) {
        message.text = text
    }

    fun show(animated: Boolean = true) {
        visibility = VISIBLE

        // Slides from START_POSITION to the laid-out position. When animated is false the duration
        // is 0, so the card jumps straight there.
        val iterator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, START_POSITION, 0f)
        iterator.duration = if (animated) ANIMATION_DURATION else 0
        iterator.interpolator = DecelerateInterpolator()
        iterator.start()

        // Cancelling before starting makes a repeated show restart the full five seconds instead
        // of keeping an earlier countdown.
        timer?.cancel()
        timer?.start()
    }

    fun hide(animated: Boolean = true) {
        // Fades alpha from 1 to 0. The view stays VISIBLE until the animation ends, so callers
        // still see it as visible during the fade.
        val iterator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
        iterator.duration = if (animated) ANIMATION_DURATION else 0
        iterator.interpolator = AccelerateInterpolator()
        iterator.start()
        iterator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                visibility = GONE
                // Alpha is reset while the view is GONE because show animates only translation,
                // and without the reset the next show would bring back an invisible card.
                alpha = 1f
                doOnClose?.invoke(message.text.toString())
            }
        })
    }
}
