/*
 * Shows one selectable fuel as a rounded card. It has a title that can carry a trailing flower
 * icon, two optional grey lines below it (arctic, then taneko) and a check-mark badge at the top
 * end. bind fills the texts and sets the visibility of the lines. It shows the flower only when
 * taneko is present, then finishes with updateSelection. updateSelection recolours every text, the
 * badge and the background for the current state. Properties start in the order they are declared,
 * so each view's id exists before the next view below constrains to it.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.views

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models.FuelItem
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.utils.DoubleCircleDrawable
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable

class FuelItemView(context: Context) : ConstraintLayout(context) {

    private val bgDrawable = DoubleCircleDrawable(cornerRadius = 11f.dpToPx)

    init {
        // Draws this view, and so its background drawable, in a software layer rather than a
        // hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        minHeight = 77f.dpToPx.toInt()
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // The layout has nothing of its own to draw; the background drawable set next is still
        // drawn.
        setWillNotDraw(true)
        background = bgDrawable
    }

    /**
     * A small badge that cannot be clicked, placed 11dp from the top and 13dp from the end. It
     * stays hidden until the item is selected.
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
     * The title is bounded by checkMark on its end and ellipsizes on one line. goneEndMargin keeps
     * it 14dp from the edge while the badge is hidden.
     */
    private val title: TextView = MaterialTextView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            startToStart = PARENT_ID
            topToTop = PARENT_ID
            endToStart = checkMark.id
            constrainedWidth = true
            horizontalBias = 0f
            goneEndMargin = 14f.dpToPx.toInt()

            setMargins(14f.dpToPx.toInt(), 12f.dpToPx.toInt(), 3f.dpToPx.toInt(), bottomMargin)
        }
        appearance(TextAppearance.HEADER_21_21)
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END

        // The flower icon is attached here by default; bind keeps it or removes it depending on
        // taneko.
        drawableWithIntrinsicBounds(R.drawable.ic_taneko_flower, Gravity.END)
        compoundDrawablePadding = 3f.dpToPx.toInt()
    }.also { addView(it) }

    /**
     * The title is the top anchor, and the card bottom is the lower bound. constrainedHeight
     * together with zero vertical bias keeps the line directly under the title instead of centring
     * it in the space left over.
     */
    private val arctic: TextView = MaterialTextView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            constraintHorizontally(title.id, PARENT_ID)
            topToBottom = title.id
            bottomToBottom = PARENT_ID
            constrainedHeight = true
            horizontalBias = 0f
            verticalBias = 0f
            setMargins(leftMargin, 3f.dpToPx.toInt(), 14f.dpToPx.toInt(), bottomMargin)
        }
        appearance(TextAppearance.SMALL_1)
        color(ru.cyrodor.ui.R.color.grey_text_small)
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
    }.also { addView(it) }

    /**
     * Stacked under arctic in the same way. goneTopMargin gives it a 3dp gap when arctic is gone,
     * because its normal top margin is zero.
     */
    private val taneko: TextView = MaterialTextView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            constraintHorizontally(arctic.id, PARENT_ID)
            topToBottom = arctic.id
            bottomToBottom = PARENT_ID
            constrainedHeight = true
            horizontalBias = 0f
            verticalBias = 0f
            goneTopMargin = 3f.dpToPx.toInt()
            marginEnd = 14f.dpToPx.toInt()
        }
        appearance(TextAppearance.SMALL_1)
        color(ru.cyrodor.ui.R.color.grey_text_small)
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
    }.also { addView(it) }

    /**
     * Selected turns the title, its icon tint and both grey lines white and shows the badge.
     * Unselected restores black_base and grey_text_small. It also clears the compound drawable
     * tint so the flower goes back to its own colours.
     */
    fun updateSelection(
        isSelected: Boolean,
        color: Int,
        animated: Boolean,
    ) {
        if (isSelected) {
            checkMark.isVisible = true
            title.color(android.R.color.white)
            title.drawableTint(android.R.color.white)
            arctic.color(android.R.color.white)
            taneko.color(android.R.color.white)
        } else {
            checkMark.isVisible = false
            title.color(ru.cyrodor.ui.R.color.black_base)
            // A null tint list removes the white tint applied while the item was selected.
            TextViewCompat.setCompoundDrawableTintList(title, null)
            arctic.color(ru.cyrodor.ui.R.color.grey_text_small)
            taneko.color(ru.cyrodor.ui.R.color.grey_text_small)
        }
        bgDrawable.setup(color, isSelected, animated)
    }

    fun bind(
        fuel: FuelItem.Fuel
    ) {
        title.text = fuel.title
        arctic.text = fuel.arctic
        // arctic.text is assigned even when it is null; visibility alone decides whether the line
        // takes space.
        arctic.isVisible = fuel.arctic != null
        // With taneko present, the line shows and the title gets the flower. Without it, the line
        // is cleared and hidden and the flower is removed, so the title ends at its text.
        if (fuel.taneko != null) {
            taneko.text = fuel.taneko
            taneko.isVisible = true
            title.drawableWithIntrinsicBounds(R.drawable.ic_taneko_flower, Gravity.END)
        } else {
            taneko.text = null
            taneko.isVisible = false
            title.drawableWithIntrinsicBounds(null, Gravity.END)
        }
        // Runs last, so the colours and tint follow the selection flag after the texts and icon
        // have changed.
        updateSelection(
            isSelected = fuel.isSelected,
            color = fuel.color,
            animated = false,
        )
    }
}
