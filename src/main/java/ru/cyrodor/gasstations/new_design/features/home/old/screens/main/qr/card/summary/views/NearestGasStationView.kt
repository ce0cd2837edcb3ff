/*
 * Builds a clickable rounded card as a FrameLayout with three children drawn in order: a title at
 * the top, a looping Lottie wave in a fixed-height band at the bottom, and a white caption with an
 * end arrow laid over the wave. The wave runs only while the view is attached to a window: it
 * starts on attach and is cancelled on detach. The nearestGasStation extension creates the card,
 * gives it an id, runs the caller's setup and adds it to the receiver.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.card.summary.views

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.materialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getResourceIdFromAttr

class NearestGasStationView(context: Context) : FrameLayout(context) {

    private val lottieAnimationView: LottieAnimationView

    init {
        // values
        val distanceToTitle = 15F.dpToPx.toInt()
        val titleTopMargin = 13F.dpToPx.toInt()
        val bottomPadding = 13F.dpToPx.toInt()
        val height = getIntDimen(R.dimen.refueling_nearest_gas_station_wave_height)
        val radius = 20F.dpToPx

        setWillNotDraw(true)

        background = LayerDrawable(
            arrayOf(
                cardShape(corners = radius),
                getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
            )
        )
        setElevationWithShadow()
        setClipToOutline(true)

        // Being clickable makes the card take touches and show the ripple layer's pressed state.
        isClickable = true

        materialTextView(R.string.refueling) {
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // Inside apply, bottomMargin is the new params' own value, 0 unless set, so only
                // the start, top and end margins change.
                setMargins(distanceToTitle, titleTopMargin, distanceToTitle, bottomMargin)
                gravity = Gravity.TOP
            }
            appearance(TextAppearance.HEADER_3)
        }

        lottieAnimationView = LottieAnimationView(context).apply {
            // The wave spans the full width at the height from a dimension resource, and FIT_XY
            // stretches it to fill that box.
            layoutParams = LayoutParams(MATCH_PARENT, height).apply {
                gravity = Gravity.BOTTOM
            }
            scaleType = ImageView.ScaleType.FIT_XY
            repeatCount = LottieDrawable.INFINITE
            speed = 2F
            setAnimation("wave.json")
            // LottieAnimationView has no addView, so this adds it to the card after the title and
            // before the caption, which is drawn over it.
            addView(this)
        }

        materialTextView(R.string.select_nearest_gs) {
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // Here too topMargin is the params' own value. The caption sits 13 dp above the
                // bottom edge.
                setMargins(distanceToTitle, topMargin, distanceToTitle, bottomPadding)
                gravity = Gravity.BOTTOM
            }

            appearance(TextAppearance.BASE_2)
            color(android.R.color.white)
            drawableWithIntrinsicBounds(R.drawable.ic_arrow_right_24, Gravity.END)
            drawableTint(android.R.color.white)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lottieAnimationView.playAnimation()
    }

    override fun onDetachedFromWindow() {
        // Cancelling on detach stops the infinite loop, and reattaching starts it again through
        // onAttachedToWindow.
        lottieAnimationView.cancelAnimation()
        super.onDetachedFromWindow()
    }
}

fun ViewGroup.nearestGasStation(
    setup: NearestGasStationView.() -> Unit
): NearestGasStationView = NearestGasStationView(context).apply {
    id = View.generateViewId()
    setup()
    this@nearestGasStation.addView(this)
}
