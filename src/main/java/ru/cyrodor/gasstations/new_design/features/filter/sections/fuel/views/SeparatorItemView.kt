/*
 * Draws a divider row for the fuel list: a grey line, a label with a charging-plug icon, and a
 * second grey line, all centred vertically inside 12dp padding above and below. Everything is
 * built once in init, and there is no bind step. Each view needs the id of the next one, which
 * does not exist yet when the earlier view is created. So the missing links are added through a
 * ConstraintSet after all three children are added.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

class SeparatorItemView(context: Context) : ConstraintLayout(context) {

    init {
        layoutParams = ViewGroup.LayoutParams(
            /* width = */ MATCH_PARENT,
            /* height = */ WRAP_CONTENT,
        )
        // The layout has no background and nothing of its own to draw; only its children draw.
        setWillNotDraw(true)

        setPadding(paddingLeft, 12f.dpToPx.toInt(), paddingRight, 12f.dpToPx.toInt())

        val leftSeparator = View(context).apply {
            id = View.generateViewId()
            // Width 0 is a match-constraint width: the line stretches to fill whatever its start
            // and end constraints allow, at 2dp thick.
            layoutParams = LayoutParams(0, 2f.dpToPx.toInt()).apply {
                constraintVertically(PARENT_ID, PARENT_ID)
                // Only the start can be set here, because chargeText has no id yet. The end link
                // is added by the ConstraintSet below.
                startToStart = PARENT_ID
            }
            setBackgroundColor(getColor(R.color.grey_text_large))
        }
        addView(leftSeparator)
        val chargeText = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(ru.cyrodor.gasstations.R.string.filter_electric_charging)
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                startToEnd = leftSeparator.id
                constraintVertically(PARENT_ID, PARENT_ID)
                // constrainedWidth keeps a long label inside the space between its neighbours. The
                // 11dp margins separate it from each line.
                constrainedWidth = true
                setMargins(11f.dpToPx.toInt(), topMargin, 11f.dpToPx.toInt(), bottomMargin)
            }
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_small)
            drawableWithIntrinsicBounds(ru.cyrodor.gasstations.R.drawable.ic_charging_plug_11, Gravity.START)
            compoundDrawablePadding = 9f.dpToPx.toInt()
            // The icon gets the same colour as the lines, while the text uses the lighter
            // grey_text_small.
            drawableTint(R.color.grey_text_large)
        }
        addView(chargeText)
        val rightSeparator = View(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(0, 2f.dpToPx.toInt()).apply {
                startToEnd = chargeText.id
                endToEnd = PARENT_ID
                constraintVertically(PARENT_ID, PARENT_ID)
            }
            setBackgroundColor(getColor(R.color.grey_text_large))
        }
        addView(rightSeparator)
        val constraints = ConstraintSet().apply {
            clone(this@SeparatorItemView)
            connect(leftSeparator.id, ConstraintSet.END, chargeText.id, ConstraintSet.START)
            connect(chargeText.id, ConstraintSet.END, rightSeparator.id, ConstraintSet.START)
        }
        // Writes the merged constraints back onto the children's layout params.
        constraints.applyTo(this)
    }


}
