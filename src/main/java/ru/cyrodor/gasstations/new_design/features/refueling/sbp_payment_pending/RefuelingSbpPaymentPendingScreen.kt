/*
 * Builds a rounded bottom-sheet panel saying a payment is awaited, with a centered header, a grey
 * description, a white button and a looping wave animation along the bottom edge. Every child is
 * created once in the initializer and placed with ConstraintLayout constraints, chained top to
 * bottom as header, description, button. The animation plays only while the view is attached to a
 * window. The button click is the one event sent out, through onEvent, and render ignores the
 * state it receives, so the content stays fixed.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_payment_pending

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString

/**
 * Playback rate multiplier for the wave animation; 2f runs it at twice its authored speed.
 */
private const val LOTTIE_SPEED = 2f
/**
 * Name passed to setAnimation, which loads the animation from the app's assets.
 */
private const val LOTTIE_FILE_NAME = "wave.json"

class RefuelingSbpPaymentPendingScreen(
    context: Context,
) : ConstraintLayout(context), Contract.RefuelingScreen {

    /**
     * Hosts that go through the contract get the screen's View here, which is this layout itself.
     */
    override val view: View
        get() = this

    /**
     * Assigned by the hosting fragment and null until then.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * Each spacing value is converted from dp to pixels once, at construction, using the device
     * density.
     */
    private val waitingPaymentDescriptionTopMargin = 9f.dpToPx.toInt()
    private val sidePadding = 16f.dpToPx.toInt()
    /**
     * Kept as a Float because it goes to bottomSheetShape rather than into layout params.
     */
    private val cornerRadius = 20f.dpToPx
    private val headerTopMargin = 32f.dpToPx.toInt()
    private val bottomButtonMargin = 45f.dpToPx.toInt()
    private val buttonTopMargin = 74f.dpToPx.toInt()
    private val animationHeight = 160f.dpToPx.toInt()

    /**
     * Full-width strip 160 dp high, pinned to the bottom of the parent. It is added first, so the
     * texts and button added later draw over it.
     */
    private val animationView =
        LottieAnimationView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_CONSTRAINT,
                animationHeight,
            ).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                bottomToBottom = LayoutParams.PARENT_ID
            }
            // FIT_XY stretches the animation to fill the strip and ignores its aspect ratio.
            scaleType = ImageView.ScaleType.FIT_XY
            repeatCount = LottieDrawable.INFINITE
            speed = LOTTIE_SPEED
            setAnimation(LOTTIE_FILE_NAME)
        }

    init {
        setWillNotDraw(true)
        background = bottomSheetShape(cornerRadius)

        addView(animationView)

        val title = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_CONSTRAINT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToTop = LayoutParams.PARENT_ID
                // Passing the current bottomMargin leaves that side unchanged while setting the
                // other three.
                setMargins(sidePadding, headerTopMargin, sidePadding, bottomMargin)
            }
            gravity = Gravity.CENTER
            setText(R.string.waiting_payment)
            appearance(TextAppearance.HEADER_24_26)
        }.also(::addView)

        val description = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_CONSTRAINT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToBottom = title.id
                topMargin = waitingPaymentDescriptionTopMargin
            }
            setText(R.string.waiting_payment_description)
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_small)
            gravity = Gravity.CENTER
        }.also(::addView)

        // The button is the lowest link of the vertical chain. Its top hangs from the description
        // and its bottom from the parent, so the 74 dp above it and 45 dp below it set the
        // distance to the bottom edge.
        MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(R.string.go_to_app_bank)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_CONSTRAINT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToBottom = description.id
                bottomToBottom = LayoutParams.PARENT_ID
                setMargins(
                    sidePadding,
                    buttonTopMargin,
                    sidePadding,
                    bottomButtonMargin,
                )
            }
            // A white tint and black text from color() replace the theme colors of the default
            // button style.
            backgroundTintList = getColorStateList(android.R.color.white)
            color(R.color.black_base)
            // The safe call means a click does nothing until a host assigns onEvent.
            setOnClickListener { onEvent?.invoke(Contract.Event.OpenBankAppClick) }
        }.also(::addView)
    }

    /**
     * Starting playback on attach pairs with cancelling it on detach, so the infinite loop runs
     * only while the view is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animationView.playAnimation()
    }

    /**
     * Cancel is called before super, so the animation stops before the view finishes detaching.
     */
    override fun onDetachedFromWindow() {
        animationView.cancelAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * The state is ignored; this screen shows the same content for every state.
     */
    override fun render(state: Contract.State) {
    }

}
