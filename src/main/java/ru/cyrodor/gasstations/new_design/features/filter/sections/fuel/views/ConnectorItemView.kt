/*
 * Shows one selectable connector as a rounded card with a one-line title and a check-mark badge
 * over a DoubleCircleDrawable background. bind copies the title and then calls updateSelection
 * without animation. updateSelection can also be called on its own to switch the badge, the title
 * colour and the background together. Properties start in the order they are declared, so
 * bgDrawable exists before init uses it and checkMark has its id before title constrains to it.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.isVisible

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models.FuelItem
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.utils.DoubleCircleDrawable
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable

class ConnectorItemView(context: Context) : ConstraintLayout(context) {

    private val bgDrawable = DoubleCircleDrawable(cornerRadius = 11f.dpToPx)

    init {
        // Draws this view, and so its background drawable, in a software layer rather than a
        // hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        minHeight = 77f.dpToPx.toInt()
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        background = bgDrawable
        setWillNotDraw(true)
    }

    /**
     * A small badge that cannot be clicked, set 11dp from the top and 13dp from the end;
     * setMargins keeps the existing left and bottom margins. It stays hidden until updateSelection
     * marks the item selected.
     */
    private val checkMark: Button = MaterialButton(
        /* context = */ context,
        /* attrs = */ null,
        /* defStyleAttr = */ com.google.android.material.R.attr.materialIconButtonStyle,
    ).apply {
        id = View.generateViewId()
        icon = getDrawable(R.drawable.ic_checkmark_24)
        iconSize = 24f.dpToPx.toInt()
        backgroundTint(android.R.color.white)
        layoutParams = LayoutParams(23f.dpToPx.toInt(), 23f.dpToPx.toInt()).apply {
            topToTop = PARENT_ID
            endToEnd = PARENT_ID
            setMargins(leftMargin, 11f.dpToPx.toInt(), 13f.dpToPx.toInt(), bottomMargin)
        }
        // This assignment replaces the 24dp set above, so the icon draws at 15dp inside the 23dp
        // button.
        iconSize = 15f.dpToPx.toInt()
        iconTint(ru.cyrodor.ui.R.color.black_base)
        backgroundTint(android.R.color.white)

        isClickable = false
        isVisible = false
    }.also { addView(it) }

    /**
     * The title is bounded by checkMark on its end, and the zero bias keeps it at the start.
     * constrainedWidth lets it wrap its text yet shrink and ellipsize instead of running under the
     * badge.
     */
    private val title: TextView = MaterialTextView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            startToStart = PARENT_ID
            topToTop = PARENT_ID
            endToStart = checkMark.id
            constrainedWidth = true
            horizontalBias = 0f
            // Applies while checkMark is gone. An unselected card keeps the title 14dp from the
            // end, while a selected one leaves 3dp before the badge.
            goneEndMargin = 14f.dpToPx.toInt()

            setMargins(14f.dpToPx.toInt(), 12f.dpToPx.toInt(), 3f.dpToPx.toInt(), bottomMargin)
        }
        appearance(TextAppearance.HEADER_21_21)
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
    }.also { addView(it) }

    /**
     * Selected shows the badge and white title text; unselected hides it and uses black_base.
     * color and animated go straight to the background drawable together with the flag.
     */
    fun updateSelection(
        isSelected: Boolean,
        color: Int,
        animated: Boolean,
    ) {
        if (isSelected) {
            checkMark.isVisible = true
            title.color(android.R.color.white)
        } else {
            checkMark.isVisible = false
            title.color(ru.cyrodor.ui.R.color.black_base)
        }
        bgDrawable.setup(color, isSelected, animated)
    }

    fun bind(
        connector: FuelItem.Connector
    ) {
        title.text = connector.title
        // Binding never animates. Callers that want a transition call updateSelection with
        // animated = true.
        updateSelection(
            isSelected = connector.isSelected,
            color = connector.color,
            animated = false,
        )
    }
}
