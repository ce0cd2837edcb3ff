/*
 * Shows one status as a centered label with an icon placed before its text, inside a full-width,
 * wrap-height frame. The label is created and styled once in init and then added as the only
 * child. bind only replaces its text and icon, so the same view can be bound again and again.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.ui.common.dpToPx

class AppealDetailsStatusItemView(context: Context) : FrameLayout(context) {

    private lateinit var status: MaterialTextView

    /**
     * These dp sizes are converted to pixels once, at construction. Padding values are cut to
     * whole pixels by toInt.
     */
    private val ELEVATION = 2f.dpToPx
    private val RADIUS = 20f.dpToPx
    private val TEXT_PADDING = 16f.dpToPx
    private val PADDING_TOP = 6f.dpToPx
    private val PADDING_END = 15f.dpToPx
    private val DRAWABLE_PADDING = 13f.dpToPx

    init {
        // The frame draws nothing itself. Only the label child draws.
        setWillNotDraw(true)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        status = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The padding is 16dp at the start, 6dp at top and bottom, and 15dp at the end.
            setPadding(TEXT_PADDING.toInt(), PADDING_TOP.toInt(), PADDING_END.toInt(), PADDING_TOP.toInt())
            layoutParams.apply {
                // This cast is needed because layoutParams is typed as ViewGroup.LayoutParams,
                // which has no gravity. The cast lets the label be centered inside the frame.
                this as FrameLayout.LayoutParams
                gravity = Gravity.CENTER
            }

            appearance(TextAppearance.BASE_2)
            gravity = Gravity.CENTER
            background = cardShape(RADIUS)
            compoundDrawablePadding = DRAWABLE_PADDING.toInt()
        }

        status.setElevationWithShadow(ELEVATION)

        addView(status)
    }

    /**
     * statusIcon is passed on as the drawable placed at the start edge. Each call overwrites the
     * previous text and icon.
     */
    fun bind(statusIcon: Int, statusTitle: String) {
        status.text = statusTitle
        status.drawableWithIntrinsicBounds(statusIcon, Gravity.START)
    }

}
