/*
 * Builds the donation overlay in code from three parts: a back button, a fragment container that
 * holds the flow's steps, and a progress cover over that container. render only changes the
 * visibility of the button and the cover. A back tap is sent as an event, and the container is
 * exposed so the host can place the flow's fragments in it. The link from the button's bottom to
 * the sheet's top is added through a constraint set once every view exists.
 */
package ru.cyrodor.gasstations.new_design.features.charity.donate

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.button.MaterialButton
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.progressIndicator
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ripple
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable

/**
 * Transparent overlay of the donation flow: a back button floats above the bottom sheet that hosts
 * the flow's steps, and a progress indicator covers the sheet while a donation is sent.
 */
class CharityDonateHomeScreen(context: Context) : ConstraintLayout(context), Contract.Screen {

    /**
     * Set by the host; taps made before that are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * The layout itself is the screen's view.
     */
    override val view: View get() = this

    private val back: Button
    private val progress: FrameLayout

    override val flowContainer: FragmentContainerView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The layout draws nothing itself; only its children draw.
        setWillNotDraw(true)
        setBackgroundColor(Color.TRANSPARENT)

        // The dp sizes are converted to pixels once, for the layout below.
        val padding = 16f.dpToPx.toInt()
        val paddingBottom = 19f.dpToPx.toInt()
        val sizeBack = 53f.dpToPx.toInt()

        back = MaterialButton(context, null, com.google.android.material.R.attr.materialIconButtonStyle).apply {
            // The generated id lets the sheet and the constraint set refer to the button.
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_left_24)
            iconSize = 24f.dpToPx.toInt()
            backgroundTint(android.R.color.white)
            // The top is tied to the parent and the bias is 1, which pushes the button down to its
            // bottom link, set later against the sheet.
            layoutParams = LayoutParams(sizeBack, sizeBack).apply {
                startToStart = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                verticalBias = 1f
                marginStart = padding
            }
            iconTint(ru.cyrodor.gasstations.presentation.R.color.green_base)
            ripple(R.color.green_base_50)
            setOnClickListener { onEvent?.invoke(Contract.Event.BackClick) }
        }.also { addView(it) }

        flowContainer = FragmentContainerView(context).apply {
            // FragmentContainerView needs an id for fragment transactions; a fixed one lets its
            // fragments be restored into it.
            id = ru.cyrodor.gasstations.R.id.charity_donate_flow_container
            // Width 0 with both sides constrained makes the sheet fill the width, and its height
            // follows the current step.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToBottom = back.id
                bottomToBottom = LayoutParams.PARENT_ID
                // With the bottom pinned to the parent and a bias of 1, the sheet rests at the
                // bottom of the overlay.
                verticalBias = 1f
            }
            handleInsetsPadding(applyBottom = true)
            background = bottomSheetShape(20f.dpToPx)
            // Being clickable keeps taps on the sheet from falling through to views behind it.
            isClickable = true
            // Children are clipped to the rounded sheet shape.
            clipToOutline = true
        }.also { addView(it) }

        progress = progressIndicator().apply {
            // Size 0 with all four sides tied to the container makes the cover match the sheet
            // exactly.
            layoutParams = LayoutParams(0, 0).apply {
                constraintHorizontally(flowContainer.id, flowContainer.id)
                topToTop = flowContainer.id
                bottomToBottom = flowContainer.id
            }
            // The cover stays hidden until a state reports loading.
            isVisible = false
        }

        // The back button sits on the sheet, so its bottom is tied once the sheet has an id.
        ConstraintSet().also {
            // clone copies the constraints of the views already added, so applying the set keeps
            // them and adds the new link.
            it.clone(this)
            // paddingBottom is the gap left between the button and the top of the sheet.
            it.connect(back.id, ConstraintSet.BOTTOM, flowContainer.id, ConstraintSet.TOP, paddingBottom)
            it.applyTo(this)
        }
    }

    override fun render(state: Contract.State) {
        // isVisible set to false makes the button GONE.
        back.isVisible = state.isBackNavigationAvailable
        progress.isVisible = state.isLoading
    }
}
