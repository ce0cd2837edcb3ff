/*
 * Shows a fixed waiting-for-payment sheet with three parts: a looping Lottie wave along the bottom
 * edge, a centred header and grey description near the top, and a white button that reports
 * ChargingContract.Event.OpenBankAppClick through onEvent. All child views and their constraints
 * are built once in init. render ignores the state, so the content never changes after
 * construction. The animation runs only while the view is attached, starting in onAttachedToWindow
 * and cancelled in onDetachedFromWindow.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_payment_pending

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateMargins

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString

class ChargingSbpPaymentPendingScreen(context: Context) : ConstraintLayout(context),
    ChargingContract.ChargingScreen {
    /**
     * Stays null until the host assigns it, and the safe call below drops button clicks while it
     * is null.
     */
    override var onEvent: ((ChargingContract.Event) -> Unit)? = null
    /**
     * Every state is ignored because nothing on this screen depends on it.
     */
    override fun render(state: ChargingContract.State) = Unit

    /**
     * Kept as a field, unlike the other children, because the attach and detach callbacks must
     * start and stop it.
     */
    private val animationView: LottieAnimationView

    init {
        val smallMargin = 9F.dpToPx.toInt()
        val largeMargin = 16F.dpToPx.toInt()
        val cornerRadius = 20F.dpToPx
        val headerTopMargin = 32F.dpToPx.toInt()
        val buttonBottomMargin = 45F.dpToPx.toInt()
        val buttonMarginTop = 74F.dpToPx.toInt()
        val imageSize = 160F.dpToPx.toInt()
        setWillNotDraw(true)
        background = bottomSheetShape(cornerRadius)
        // Added first, so it is drawn before the texts and button and lies beneath the button near
        // the bottom edge.
        animationView = LottieAnimationView(context).apply {
            id = View.generateViewId()
            // A width of 0 spans the parent between the horizontal constraints. The height is a
            // fixed 160 dp, anchored to the parent's bottom with no top constraint.
            layoutParams = ConstraintLayout.LayoutParams(0, imageSize).apply {
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            scaleType = ImageView.ScaleType.FIT_XY
            // Loops without end, which is why detaching must cancel it. Speed 2 plays it at twice
            // its normal rate.
            repeatCount = LottieDrawable.INFINITE
            speed = 2f
            setAnimation("wave.json")
        }
        addView(animationView)
        val textView = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.waiting_payment)
            // Only the top is constrained, so the header sits 32 dp below the parent's top with 16
            // dp side margins.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                updateMargins(
                    left = largeMargin,
                    top = headerTopMargin,
                    right = largeMargin,
                )
            }
            gravity = Gravity.CENTER
            appearance(TextAppearance.HEADER_24_26)
        }
        addView(textView)
        val descriptionView = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.waiting_payment_description)
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )
                // Placed under the header with a 9 dp gap, and it has no side margins, unlike the
                // header and button.
                topToBottom = textView.id
                topMargin = smallMargin
            }
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_small)
            gravity = Gravity.CENTER
        }
        addView(descriptionView)
        addView(
            MaterialButton(
                context,
                null,
                com.google.android.material.R.attr.materialButtonStyle
            ).apply {
                id = View.generateViewId()
                text = getString(R.string.go_to_app_bank)
                layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    constraintHorizontally(
                        ConstraintLayout.LayoutParams.PARENT_ID,
                        ConstraintLayout.LayoutParams.PARENT_ID
                    )
                    // The top follows the description and the bottom is tied to the parent, with
                    // 74 dp above and 45 dp below. This closes the vertical sequence from the
                    // parent's top through the texts to its bottom.
                    topToBottom = descriptionView.id
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    setMargins(
                        largeMargin,
                        buttonMarginTop,
                        largeMargin,
                        buttonBottomMargin
                    )
                }
                backgroundTintList = getColorStateList(android.R.color.white)
                color(R.color.black_base)
                // Only emits the event; opening the bank app is left to whatever handles
                // OpenBankAppClick.
                setOnClickListener {
                    onEvent?.invoke(ChargingContract.Event.OpenBankAppClick)
                }
            }
        )
    }

    override val view: View = this

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a screen that is removed and added again restarts its loop.
        animationView.playAnimation()
    }

    override fun onDetachedFromWindow() {
        // Cancelled before super so the endless loop stops as the view leaves the window.
        animationView.cancelAnimation()
        super.onDetachedFromWindow()
    }
}
