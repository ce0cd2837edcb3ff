/*
 * A card inviting the user to pick the nearest gas station for refueling, built in code as three
 * layered FrameLayout children. A header text sits at the top, a looping wave animation fills a
 * strip of fixed height along the bottom, and a white caption with an end arrow is drawn over that
 * strip. The animation runs only while the view is attached to a window: it starts on attach and
 * is cancelled on detach.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.*
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.*

class NearestGasStationView(context: Context) : MaterialCardView(context) {

    private val lottieAnimationView: LottieAnimationView

    init {
        val verticalMargin = 13f.dpToPx.toInt()
        val sideMargin = 15f.dpToPx.toInt()
        // The wave strip's height comes from a dimension resource, unlike the margins, which are
        // dp constants.
        val waveViewHeight = getIntDimen(R.dimen.refueling_nearest_gas_station_wave_height)

        MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.refueling)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(sideMargin, verticalMargin, sideMargin, bottomMargin)
                gravity = Gravity.TOP
            }
            appearance(TextAppearance.HEADER_3)
        }.also(::addView)

        lottieAnimationView = LottieAnimationView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, waveViewHeight
            ).apply {
                gravity = Gravity.BOTTOM
            }
            // FIT_XY stretches the wave.json animation to the full width and the resource height;
            // it repeats forever at double speed.
            scaleType = ImageView.ScaleType.FIT_XY
            repeatCount = LottieDrawable.INFINITE
            speed = 2f
            setAnimation("wave.json")
        }.also(::addView)

        // Added after the wave so that it is drawn over it; both use bottom gravity, and the
        // bottom margin lifts the text inside the strip.
        MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.select_nearest_gs)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(sideMargin, topMargin, sideMargin, verticalMargin)
                gravity = Gravity.BOTTOM
            }
            appearance(TextAppearance.BASE_2)
            color(android.R.color.white)
            drawableWithIntrinsicBounds(R.drawable.ic_arrow_right_24, Gravity.END)
            drawableTint(android.R.color.white)
        }.also(::addView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lottieAnimationView.playAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops the infinite loop while the view is off screen;
        // onAttachedToWindow restarts it on reattach.
        lottieAnimationView.cancelAnimation()
    }
}
