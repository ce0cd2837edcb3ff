/*
 * Builds the promo code home screen in code as a full-screen, transparent ConstraintLayout: a
 * fragment container sits at the bottom as a rounded sheet, with a back icon button and a close
 * text button just above it. Taps on the two buttons are sent out through onEvent as BackClick and
 * CloseClick, and render only switches which button is visible. The buttons' bottoms are attached
 * to the container's top only after all three views exist, through a ConstraintSet applied at the
 * end of init.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.button.MaterialButton
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.barrier
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ripple
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getString

class PromoCodeHomeScreen(context: Context) :
    ConstraintLayout(context),
    Contract.Screen {

    override var onEvent: ((Contract.Event) -> Unit)? = null

    override val view: View get() = this

    private val back: Button
    private val close: Button

    override val flowContainer: FragmentContainerView

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // The layout has no drawing of its own, so its onDraw is skipped and only the children
        // render over the transparent background.
        setWillNotDraw(true)
        setBackgroundColor(Color.TRANSPARENT)

        val padding = 16f.dpToPx.toInt()
        val paddingHorizontal = 19f.dpToPx.toInt()
        val paddingFlow = 20f.dpToPx
        val paddingClose = 30f.dpToPx.toInt()
        val sizeBack = 53f.dpToPx.toInt()
        val sizeClose = 61f.dpToPx.toInt()

        // The back button starts at the top-left with vertical bias 1, so once its bottom is tied
        // to the container it sinks down to sit just above the sheet.
        back = MaterialButton(context, null, com.google.android.material.R.attr.materialIconButtonStyle).apply {
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_left_24)
            iconSize = 24f.dpToPx.toInt()
            backgroundTint(android.R.color.white)
            layoutParams = ConstraintLayout.LayoutParams(sizeBack, sizeBack).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                verticalBias = 1f
                marginStart = padding
            }
            iconTint(ru.cyrodor.gasstations.presentation.R.color.green_base)
            ripple(R.color.green_base_50)

            setOnClickListener {
                onEvent?.invoke(Contract.Event.BackClick)
            }
        }.also { addView(it) }

        // The close button uses the same 53dp height as back, so the two line up in one row above
        // the sheet.
        close = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(ru.cyrodor.gasstations.presentation.R.string.common_close)
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, sizeBack).apply {
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                verticalBias = 1f
                marginEnd = padding
            }
            backgroundTint(android.R.color.white)
            setPadding(paddingClose, padding, paddingClose, padding)
            appearance(TextAppearance.BASE_16_21)
            ripple(R.color.green_base_50)
            // 61dp is more than half of the 53dp height, which gives the button pill-shaped ends.
            cornerRadius = sizeClose

            setOnClickListener {
                onEvent?.invoke(Contract.Event.CloseClick)
            }
        }.also { addView(it) }

        // The barrier follows the lower bottom edge of the two buttons, so the container stays
        // below both of them even when one is hidden.
        val barrier = barrier(Barrier.BOTTOM, back.id, close.id)

        flowContainer = FragmentContainerView(context).apply {
            // This id comes from resources rather than generateViewId so that fragment
            // transactions for the flow can find the container.
            id = ru.cyrodor.gasstations.R.id.promo_code_flow_container
            // Width 0 with start and end tied to the parent makes the sheet fill the width. Bias 1
            // pins its wrapped height to the bottom.
            layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                topToBottom = barrier.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                verticalBias = 1f
            }

            handleInsetsPadding(applyBottom = true)
            background = bottomSheetShape(paddingFlow)
            // Being clickable, the sheet takes taps on its empty areas, so they do not pass
            // through to views behind this layout.
            isClickable = true
            // Clips the hosted fragment's content to the outline of the rounded sheet background.
            clipToOutline = true
        }.also { addView(it) }

        // The container did not exist when the buttons' layout params were built, so their bottom
        // constraints are added here by cloning the current constraints, connecting, and applying
        // them back.
        ConstraintSet().also {
            it.clone(this)

            // This leaves a 19dp gap between each button and the top of the sheet.
            it.connect(back.id, ConstraintSet.BOTTOM, flowContainer.id, ConstraintSet.TOP, paddingHorizontal)
            it.connect(close.id, ConstraintSet.BOTTOM, flowContainer.id, ConstraintSet.TOP, paddingHorizontal)

            it.applyTo(this)
        }
    }

    override fun render(state: Contract.State) {
        back.isVisible = state.isBackNavigationAvailable
        close.isVisible = state.isCloseAvailable
    }
}
